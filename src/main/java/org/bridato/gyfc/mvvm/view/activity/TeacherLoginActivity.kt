/*
 * The login screen. The button sends the typed phone and password to TeacherLoginViewModel. The
 * screen closes when loginResult emits, which the view model does only for a successful response
 * that carries a user, after that user is saved.
 */
package org.bridato.gyfc.mvvm.view.activity

import android.widget.Button
import android.widget.EditText
import androidx.lifecycle.Observer
import org.bridato.gyfc.R
import org.bridato.gyfc.mvvm.viewmodel.TeacherLoginViewModel

class TeacherLoginActivity : BaseActivity<TeacherLoginViewModel>() {

    override fun providerViewModel(): Class<TeacherLoginViewModel>? = TeacherLoginViewModel::class.java

    override fun providerContentId(): Int = R.layout.activity_login

    override fun initView() {
        super.initView()
        findViewById<Button>(R.id.btn_login).setOnClickListener {
            // mViewModel is nullable, so with no view model the tap sends nothing.
            mViewModel?.login(
                findViewById<EditText>(R.id.et_phone).text.toString(),
                findViewById<EditText>(R.id.et_password).text.toString()
            )
        }
    }

    override fun subscribeUi() {
        super.subscribeUi()
        // Any emitted user closes the screen. Failed logins never emit here, so the screen stays
        // open.
        mViewModel?.loginResult?.observe(this, Observer { finish() })
    }
}
