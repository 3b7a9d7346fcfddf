/*
 * Shows a centered, full-width dialog announcing a level upgrade, where the level string picks the
 * background, logo, title and action text. Construction runs setup, which inflates the layout,
 * sizes the window, binds the views and fills the content, and then runs bindListeners.
 * updateLevelContent must follow bindViews because it writes to the lateinit views. Tapping the
 * content text runs callback and then dismisses, while the close button only dismisses.
 */
package app.dialog3

import android.app.Dialog
import android.content.Context
import android.view.Gravity
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import app.config.AppConfig
import com.selvivan.R
import com.selvivan.framework.util.LocaleUtils
import com.selvivan.framework.util.WindowUtils

/**
 * 等级升级对话框
 *
 * @param mContext 上下文
 * @param level 等级类型（DIAMOND、JADE、POLARIS）
 * @param callback 点击回调
 */
class LevelUpgradeDialog(
    mContext: Context,
    private var level: String,
    private val callback: () -> Unit
) : Dialog(mContext, R.style.dialog_untran) {

    /**
     * All eight views are assigned in bindViews; touching one earlier throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var closeButton: ImageView
    private lateinit var layoutBadge: ConstraintLayout
    private lateinit var layoutContent: ConstraintLayout
    private lateinit var backgroundImage: ImageView
    private lateinit var levelLogo: ImageView
    private lateinit var decorImage: ImageView
    private lateinit var titleText: TextView
    private lateinit var contentText: TextView

    init {
        setup()
        bindListeners()
    }

    fun setup() {
        if (AppConfig.loaded) {
            WindowUtils.setTransparentStatusBar(window)
        }
        setContentView(R.layout.level_upgrade_dialog)
        configureWindow()
        bindViews()
        updateLevelContent()
    }

    fun configureWindow() {
        // apply yields the same attributes object, so let runs only when both window and
        // attributes are non-null; otherwise cancel-on-touch-outside is not enabled either.
        window?.attributes?.apply {
            alpha = 1.0f
            width = ViewGroup.LayoutParams.MATCH_PARENT
            height = ViewGroup.LayoutParams.WRAP_CONTENT
            gravity = Gravity.CENTER
        }?.let { attrs ->
            window?.attributes = attrs
            setCanceledOnTouchOutside(true)
        }
    }

    fun bindViews() {
        // The non-null assertions make a missing id in the layout fail with a NullPointerException
        // during construction instead of at first use.
        closeButton = findViewById<ImageView>(R.id.closeButton)!!
        layoutBadge = findViewById<ConstraintLayout>(R.id.layoutBadge)!!
        layoutContent = findViewById<ConstraintLayout>(R.id.layoutContent)!!
        backgroundImage = findViewById<ImageView>(R.id.backgroundImage)!!
        levelLogo = findViewById<ImageView>(R.id.levelLogo)!!
        decorImage = findViewById<ImageView>(R.id.decorImage)!!
        titleText = findViewById<TextView>(R.id.titleText)!!
        contentText = findViewById<TextView>(R.id.contentText)!!
    }

    fun bindListeners() {
        // callback runs before dismiss, so it executes while the dialog is still showing.
        contentText.setOnClickListener {
            callback()
            dismiss()
        }

        closeButton.setOnClickListener {
            dismiss()
        }
    }

    fun updateLevelContent() {
        // The language is matched exactly: only "zh" and "zh-tw" pick Chinese logos, so a value
        // such as "zh-CN" gets the English logo.
        val language = LocaleUtils.getCurrentLanguage()
        // Matching is exact and case-sensitive; any other value, such as "diamond", hits the empty
        // else branch and leaves every view as the layout defines it.
        when (level) {
            "DIAMOND" -> {
                backgroundImage.setImageResource(R.drawable.bg_level_upgrade_diamond)
                // DIAMOND 与 JADE 共用同一组徽标和标题
                levelLogo.setImageResource(
                    if (language == "zh") {
                        R.drawable.level_logo_chinese
                    } else if (language == "zh-tw") {
                        R.drawable.level_logo_traditional_chinese
                    } else {
                        R.drawable.level_logo_english
                    }
                )
                titleText.setText(R.string.tv_congratulations_upgrade)
                contentText.setText(R.string.tv_check_more_benefits)
            }
            "JADE" -> {
                backgroundImage.setImageResource(R.drawable.bg_level_upgrade_jade)
                levelLogo.setImageResource(
                    if (language == "zh") {
                        R.drawable.level_logo_chinese
                    } else if (language == "zh-tw") {
                        R.drawable.level_logo_traditional_chinese
                    } else {
                        R.drawable.level_logo_english
                    }
                )
                titleText.setText(R.string.tv_congratulations_upgrade)
                // The background and this content string are the only differences from the DIAMOND
                // branch.
                contentText.setText(R.string.tv_check_more_benefits_two)
            }
            "POLARIS" -> {
                // POLARIS alone uses its own logo set and congratulation title.
                backgroundImage.setImageResource(R.drawable.bg_level_upgrade_polaris)
                levelLogo.setImageResource(
                    if (language == "zh") {
                        R.drawable.polaris_logo_chinese
                    } else if (language == "zh-tw") {
                        R.drawable.polaris_logo_traditional_chinese
                    } else {
                        R.drawable.polaris_logo_english
                    }
                )
                titleText.setText(R.string.tv_congratulations_polaris)
                contentText.setText(R.string.tv_check_more_benefits_three)
            }
            else -> Unit
        }
    }
}
