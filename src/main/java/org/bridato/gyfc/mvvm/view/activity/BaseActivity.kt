/*
 * Provides the screen skeleton that the activities extend: onCreate inflates the subclass layout,
 * may set light status-bar styling, creates the view model named by providerViewModel, then runs
 * initView, initData and subscribeUi in that order. Subclasses plug in through the provider hooks
 * for layout, title view, title text and view model. subscribeUi turns the view model's toast,
 * loading and login-expiry LiveData into toasts, a loading dialog and a return to the login
 * screen. It also keeps text at font scale 1 and carries dialog, permission and settings helpers.
 */
package org.bridato.gyfc.mvvm.view.activity

import android.content.DialogInterface
import android.content.Intent
import android.content.pm.PackageManager
import android.content.res.Configuration
import android.content.res.Resources
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import org.bridato.gyfc.R
import org.bridato.gyfc.ext.createNormalDialog
import org.bridato.gyfc.ext.showToast
import org.bridato.gyfc.mvvm.viewmodel.BaseViewModel
import org.bridato.gyfc.util.UserUtils
import org.bridato.gyfc.widget.LoadingDialog

/**
 * @des:基础activity
 */
abstract class BaseActivity<VM : BaseViewModel> : AppCompatActivity() {

    /**
     * Null until initVm runs, and it stays null when providerViewModel returns null, so every use
     * goes through a safe call.
     */
    protected var mViewModel: VM? = null
    /**
     * Built on first use, then shown or hidden through showLoadingDialogWithMsg.
     */
    private val mLoadingDialog by lazy {
        LoadingDialog(this)
    }

    private val mDefaultFontScale = 1f
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The layout must be set first because initView and the title hooks look up views by id.
        setContentView(providerContentId())
        // The light-status-bar flag needs API 23; it turns the status bar icons dark and lets
        // content draw under the bar.
        if (isDarkStatusBar() && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            val decor = window.decorView
            decor.systemUiVisibility = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
        }

        // initVm must run before subscribeUi, otherwise mViewModel is still null and no LiveData
        // gets observed.
        initVm()
        initView()
        initData()
        subscribeUi()
    }

    private fun initVm() {
        providerViewModel()?.let {
            // ViewModelProviders keys the instance to this activity, so the same object survives a
            // configuration change; the view model is then bound to the activity lifecycle.
            mViewModel = ViewModelProviders.of(this).get(it)
            mViewModel?.bindLifecycle(this.lifecycle)
        }
    }

    /**
     * 提供布局id
     */
    abstract fun providerContentId(): Int

    /**
     * 提供默认的标题文字
     */
    @StringRes
    open fun providerTitleRes(): Int {
        // -1 means no title text, and initView then leaves tv_title untouched.
        return -1
    }

    /**
     * 提供显示标题功能的view,如果不提供，则不显示
     */
    open fun providerTitleView(): View? {
        // Returning null turns off title handling: initView and providerTitleFunction then touch
        // none of the title views.
        return findViewById<ConstraintLayout>(R.id.cl_title_bar)
    }

    open fun providerTitleFunction(@StringRes textId: Int, @DrawableRes iconId: Int? = null) {
        providerTitleView()?.let {
            findViewById<TextView>(R.id.tv_title_function).setText(textId)
            // A null iconId leaves the current drawable in place; a given icon goes on the left of
            // the text.
            if (null != iconId) {
                findViewById<TextView>(R.id.tv_title_function).setCompoundDrawablesWithIntrinsicBounds(getDrawable(iconId), null, null, null)
            }
        }
    }

    /**
     * 状态栏字体是否为暗色，默认为暗色
     */
    open fun isDarkStatusBar() = true

    /**
     * 提供关联ViewModel
     */
    open fun providerViewModel(): Class<VM>? {
        return null
    }


    /**
     * 初始化View
     */
    open fun initView() {
        providerTitleView()?.let {
            //设置返回按钮事件，如果有复写其他click事件，先处理自己需要的在调用super.initView处理返回事件
            findViewById<ImageView>(R.id.iv_title_back).setOnClickListener { onBackPressed() }

            if (providerTitleRes() != -1) {
                //设置标题
                findViewById<TextView>(R.id.tv_title).setText(providerTitleRes())
            }
        }
    }

    open fun initData() {

    }

    /**
     * Attaches the one listener to every view passed; with no views it does nothing.
     */
    fun setOnClickListener(vararg views: View, listener: View.OnClickListener) {
        for (v in views) {
            v.setOnClickListener(listener)
        }
    }

    open fun subscribeUi() {
        // Only the pair's second value is read. An Int is treated as a string resource id, a
        // String is shown as is, and anything else goes through toString, so Pair(0,
        // R.string.edit_msg) shows the edit_msg text.
        mViewModel?.mToastPair?.observe(this,
            Observer<Pair<Int, Any?>> {
                showToast(
                    when (val second = it.second) {
                        is Int -> {
                            getString(second)
                        }
                        is String -> {
                            second
                        }
                        else -> {
                            second?.toString()
                        }
                    }
                )
            }
        )
        // If first is true, the dialog opens with second as its text; if false, the dialog is
        // dismissed.
        mViewModel?.showLoadingDialogWithMsg?.observe(this, Observer {
            if (it.first) {
                mLoadingDialog.showWithText(it.second)
            } else {
                mLoadingDialog.dismiss()
            }
        })
        // Code 1002 picks error_token_invalid, 1004 picks error_token_other, and any other value
        // picks error_token_overdue; the toast shows before logOut starts the login screen.
        mViewModel?.loginOverTime?.observe(this, Observer {
            showToast(
                getString(
                    when (it) {
                        1002 -> {
                            R.string.error_token_invalid
                        }
                        1004 -> {
                            R.string.error_token_other
                        }
                        else -> {
                            R.string.error_token_overdue
                        }
                    }
                )
            )
            logOut(it)
        })
    }

    /**
     * 退出登录
     */
    fun logOut(reason: Int) {
        // Stored user info is cleared before the new screens start, so they find no logged-in
        // user.
        UserUtils.getInstance().clearUserInfo()
        // MainActivity starts with TeacherLoginActivity stacked on top, so leaving login lands on
        // the main screen; the code travels as the reason extra, and this activity is not finished
        // here.
        startActivities(
            arrayOf(
                Intent(this, MainActivity::class.java),
                Intent(this, TeacherLoginActivity::class.java).apply {
                    putExtra("reason", reason)
                }
            )
        )
    }


/**
 * 取消字体缩放
 */

    override fun onConfigurationChanged(newConfig: Configuration) {
        if (newConfig.fontScale != mDefaultFontScale) {
            resources;
        }
        super.onConfigurationChanged(newConfig)
    }


    /**
     * When the system font scale is not 1, resources come from a context built with a default
     * configuration, so a scale of 1.3 becomes 1 and text keeps its designed size.
     */
    override fun getResources(): Resources {
        var res: Resources = super.getResources()
        if (res.configuration.fontScale != mDefaultFontScale) {
            val newConfig = Configuration()
            newConfig.setToDefaults();//设置默认
            res = createConfigurationContext(newConfig).resources
        }
        return res
    }

    override fun onDestroy() {
        // The view model is told first, then the dialog is closed; reading the lazy dialog here
        // creates it if it was never shown.
        mViewModel?.onDestroy()
        mLoadingDialog.dismiss()
        super.onDestroy()
    }

    override fun onRestoreInstanceState(savedInstanceState: Bundle) {
        super.onRestoreInstanceState(savedInstanceState)
        // An activity restored from saved state closes itself right after the restore instead of
        // showing its screen again.
        finish()
    }

    fun showTipsDialog(
        tipsContent: String,
        callback: (Boolean) -> Unit
    ) {
        // The callback gets true from the first button listener and false from the second.
        createNormalDialog(
            this, "温馨提示", tipsContent, "下一步",
            DialogInterface.OnClickListener { _, _ -> callback(true) },
            "", DialogInterface.OnClickListener { _, _ -> callback(false) }, false, false
        ).show()
    }

    fun checkPermission(permissionName: String): Boolean {
        // True only when this app's own package holds the named permission.
        return packageManager.checkPermission(
            permissionName,
            packageName
        ) == PackageManager.PERMISSION_GRANTED
    }

    fun goPermissionSetting() {
        val intent = Intent()
        // Opens the system details page for this app, addressed by a package: URI built from its
        // own package name.
        intent.action = ACTION_APPLICATION_DETAILS_SETTINGS
        intent.data = Uri.fromParts("package", packageName, null)
        startActivity(intent)
    }


}
