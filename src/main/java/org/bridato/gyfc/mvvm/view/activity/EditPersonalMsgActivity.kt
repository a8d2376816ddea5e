/*
 * Lets the user edit their profile: initView shows the name, ID card and bank card rows, fills
 * every field from the stored user and wires the confirm button. Pressing it reads nine fields,
 * rejects wrongly sized ID card or bank card numbers with a toast, and otherwise passes all values
 * as text to updateTeacherUserInfo. subscribeUi then shows the update result as a toast.
 */
package org.bridato.gyfc.mvvm.view.activity

import android.view.View
import android.view.WindowManager
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import androidx.lifecycle.Observer
import org.bridato.gyfc.R
import org.bridato.gyfc.ext.showToast
import org.bridato.gyfc.ext.timeStamp2YMDD2
import org.bridato.gyfc.ext.visible
import org.bridato.gyfc.mvvm.viewmodel.EditPersonalMsgViewModel
import org.bridato.gyfc.util.UserUtils

class EditPersonalMsgActivity : BaseActivity<EditPersonalMsgViewModel>() {
    override fun providerViewModel(): Class<EditPersonalMsgViewModel>? {
        return EditPersonalMsgViewModel::class.java
    }

    override fun providerTitleView(): View {
        return findViewById(R.id.tool_bar);
    }

    override fun initView() {
        super.initView()
        // Pan mode moves the window so the focused field stays above the keyboard instead of the
        // layout being resized.
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN)
        // The three label and input pairs for name, ID card and bank card are made visible on this
        // screen.
        findViewById<TextView>(R.id.tv_name).visible()
        findViewById<EditText>(R.id.et_name).visible()
        findViewById<TextView>(R.id.tv_id_card).visible()
        findViewById<EditText>(R.id.et_id_card).visible()
        findViewById<TextView>(R.id.tv_bank_card).visible()
        findViewById<EditText>(R.id.et_bank_card).visible()
        findViewById<Button>(R.id.btn_sure).setOnClickListener {
            val nickname = findViewById<EditText>(R.id.et_nick_name).text.toString()
            val birthday = findViewById<EditText>(R.id.et_birth).text.toString()
            val address = findViewById<EditText>(R.id.et_address).text.toString()
            val brief = findViewById<EditText>(R.id.et_person_msg).text.toString()
            val honor = findViewById<EditText>(R.id.et_person_honor).text.toString()
            val gender = findViewById<EditText>(R.id.et_sex).text.toString()
            val realname = findViewById<EditText>(R.id.et_name).text.toString()
            val identityCard = findViewById<EditText>(R.id.et_id_card).text.toString()
            // An empty ID card passes; a non-empty one shorter than 18 characters stops the
            // submit, so 15 characters are rejected and 18 or more pass.
            if(identityCard.isNotEmpty() && identityCard.length < 18){
                showToast("请输入正确身份证号")
                return@setOnClickListener
            }
            val bankCard = findViewById<EditText>(R.id.et_bank_card).text.toString()
            // An empty bank card passes; otherwise the length must be 16 to 20 inclusive, so 15 or
            // 21 characters are rejected.
            if(bankCard.isNotEmpty() && (bankCard.length<16 || bankCard.length>20)){
                showToast("请输入正确银行卡号")
                return@setOnClickListener
            }

            // Values go as raw text, including the gender word and the formatted birthday; nothing
            // is sent when either check above returns early.
            mViewModel?.updateTeacherUserInfo(
                nickname,
                birthday,
                address,
                brief,
                honor,
                gender,
                realname,
                identityCard,
                bankCard
            )
        }
        showMsg()
    }

    private fun showMsg() {
        // With no stored user, the fields keep whatever the layout holds.
        val user = UserUtils.getInstance().getUserInfo()
        user?.let {
            findViewById<EditText>(R.id.et_nick_name).setText(it.nickname)
            // The stored birthday goes through timeStamp2YMDD2 before it is shown.
            findViewById<EditText>(R.id.et_birth).setText(timeStamp2YMDD2(it.birthday))
            findViewById<EditText>(R.id.et_address).setText(it.address)
            findViewById<EditText>(R.id.et_person_msg).setText(it.brief)
            findViewById<EditText>(R.id.et_person_honor).setText(it.honor)
            // Gender 1 shows 男, 2 shows 女, and any other value leaves the field blank.
            findViewById<EditText>(R.id.et_sex).setText(if(it.gender==1) "男" else if(it.gender==2) "女" else "")
            findViewById<EditText>(R.id.et_name).setText(it.realname)
            findViewById<EditText>(R.id.et_id_card).setText(it.identityCard)
            findViewById<EditText>(R.id.et_bank_card).setText(it.bankCard)

        }
    }

    override fun subscribeUi() {
        super.subscribeUi()
        // Whatever the result holds is shown through its toString.
        mViewModel?.updateResult?.observe(this, Observer { result ->
            showToast(result.toString())
        })
    }

    override fun providerContentId(): Int {
        return R.layout.activity_edit_personal_msg;
    }

    override fun providerTitleRes(): Int {
        return R.string.edit_msg;
    }

}
