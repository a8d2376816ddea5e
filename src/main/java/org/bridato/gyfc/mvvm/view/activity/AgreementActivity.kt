/*
 * Shows the agreement screen: the base class inflates activity_agreement, treats tool_bar as the
 * title bar with a back button and the agreement title, and this class makes the long content text
 * scroll.
 */
package org.bridato.gyfc.mvvm.view.activity

import android.text.method.ScrollingMovementMethod
import android.view.View
import android.widget.TextView
import org.bridato.gyfc.R
import org.bridato.gyfc.mvvm.viewmodel.BaseViewModel

class AgreementActivity :BaseActivity<BaseViewModel>(){
    override fun providerTitleView(): View {
        return findViewById(R.id.tool_bar)
    }

    override fun initView() {
        super.initView()
        val textView = findViewById<TextView>(R.id.tv_content)
        // Without a movement method, a plain TextView clips long text instead of scrolling it.
        textView.movementMethod = ScrollingMovementMethod.getInstance()
    }

    override fun providerContentId(): Int {
       return R.layout.activity_agreement
    }

    override fun providerTitleRes(): Int {
        return R.string.agreement_title
    }
}
