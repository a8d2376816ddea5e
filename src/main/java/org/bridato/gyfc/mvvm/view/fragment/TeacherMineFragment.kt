/*
 * The "mine" tab. It inflates fragment_mine and wires two rows, one to open the personal-info edit
 * screen and one to open the agreement screen.
 */
package org.bridato.gyfc.mvvm.view.fragment

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import org.bridato.gyfc.R
import org.bridato.gyfc.mvvm.view.activity.AgreementActivity
import org.bridato.gyfc.mvvm.view.activity.EditPersonalMsgActivity

class TeacherMineFragment : Fragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.fragment_mine, container, false)
        view.findViewById<View>(R.id.tv_edit_msg).setOnClickListener {
            // The context is looked up when the row is tapped, not when the view is built.
            startActivity(Intent(requireContext(), EditPersonalMsgActivity::class.java))
        }
        view.findViewById<View>(R.id.tv_agreement).setOnClickListener {
            startActivity(Intent(requireContext(), AgreementActivity::class.java))
        }
        return view
    }
}
