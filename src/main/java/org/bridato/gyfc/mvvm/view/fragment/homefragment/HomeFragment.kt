/*
 * The home tab is a placeholder whose whole view is one TextView made in code, showing the
 * tab_home string, with no layout file.
 */
package org.bridato.gyfc.mvvm.view.fragment.homefragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import org.bridato.gyfc.R

class HomeFragment : Fragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?) =
        TextView(inflater.context).apply { setText(R.string.tab_home) }
}
