package com.nortalor.flome.extension

import android.app.Activity
import android.app.Application
import android.content.Context
import android.support.annotation.ColorRes
import android.support.v4.app.Fragment
import android.support.v4.content.ContextCompat
import android.text.Editable
import android.view.View
import android.view.animation.Animation
import android.view.inputmethod.InputMethodManager
import android.widget.EditText

import com.evnotra.lib.utilandview.util.ToastUtils

/**
 * Возвращает строку по её [stringResId].
 */
fun View.getString(stringResId: Int): String {
    // Uses the view's own resources, so the string follows the configuration of the view's
    // context, including its locale.
    return resources.getString(stringResId)
}

/**
 * Показывает клавиатуру
 */
fun View.showKeyboard() {
    // getSystemService returns an InputMethodManager for INPUT_METHOD_SERVICE, which is what makes
    // this cast hold.
    val imm = context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
    // Focus is requested before showSoftInput, which acts on the focused view.
    requestFocus()
    // Flags 0 asks for a plain show with no implicit or forced mode.
    imm.showSoftInput(this, 0)
}
/**
 * Скрывает клавиатуру с экрана.
 *
 * @return Удалось ли скрыть клавиатуру с экрана.
 */
fun View.hideKeyboard(): Boolean {
    // A RuntimeException from the system service or the window token gives false instead of a
    // crash.
    return try {
        // Looked up on each call rather than cached, so the extension keeps no state.
        val imm = context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        // The result is the manager's own answer to whether the keyboard was hidden.
        imm.hideSoftInputFromWindow(windowToken, 0)
    } catch (e: RuntimeException) {
        // Any RuntimeException counts as not hidden; other throwables still propagate.
        false
    }
}

/**
 * Устанавливает OnClickListener, вызывающий [block] при нажатии на [View].
 */
fun <T : View> T.click(block: (T) -> Unit) {
    // Each call replaces any earlier click listener on this view.
    setOnClickListener(OnClickAdapter(block))
}

/**
 * Просто [ContextCompat.getColor]
 */
fun Context.getColorCompat(@ColorRes id: Int): Int {
    // Resolves the color through this context, so its theme applies where the platform supports
    // it.
    return ContextCompat.getColor(this, id)
}

/**
 * Показывает всплывающее окно со строкой [text].
 */
fun Context?.showToast(text: CharSequence): Unit? {
    // A null Context returns null and shows nothing; otherwise the message goes to
    // ToastUtils.showToastAsync as a plain String.
    return this?.let { ToastUtils.showToastAsync(text.toString()) }
}

/**
 * Является ли строка числом.
 */
fun String.isNumeric() = "^[0-9]+$".toRegex().matches(this)

/**
 * Получает значение [dp], переведенное в пиксели.
 */
fun Context.dp2px(dp: Int) = resources.displayMetrics.density * dp

/**
 * Получает ширину экрана устройства.
 */
fun Context.getScreenWidth() = resources.displayMetrics.widthPixels

/**
 * @see Context.showToast
 */
fun Fragment?.showToast(text: CharSequence) = this?.let { f -> f.activity.showToast(text) }

/**
 * Является ли строка Email-адресом.
 */
fun String.isEmail() = "^(\\w)+(\\.\\w+)*@(\\w)+((\\.\\w+)+)$".toRegex().matches(this)

/**
 * Устанавливает TextWatcher, вызывающий различные действия во время изменения текста.
 */
fun EditText.textChange(
        afterTextChanged: (Editable?) -> Unit = {},
        beforeTextChanged: (CharSequence?, Int, Int, Int) -> Unit = { _, _, _, _ -> },
        onTextChanged: (CharSequence?, Int, Int, Int) -> Unit = { _, _, _, _ -> }) {
    // Adds a watcher rather than replacing one; repeated calls stack.
    addTextChangedListener(TextWatcherAdapter(afterTextChanged, beforeTextChanged, onTextChanged))
}

/**
 * Устанавливает AnimationListener, вызывающий различные действия в соответствии с его состоянием.
 */
fun Animation.animationListener(
        animationRepeat: (Animation?) -> Unit = {},
        animationEnd: (Animation?) -> Unit = {},
        animationStart: (Animation?) -> Unit = {}) {
    // Replaces any listener already set on this animation.
    setAnimationListener(AnimationCallbacks(animationRepeat, animationEnd, animationStart))
}

/**
 * Устанавливает Activity LifecycleCallbacks, вызывающий различные действия
 * в зависимости от его состояния.
 */
fun Application.lifecycleCallbacks(
        onPaused: (Activity?) -> Unit = {},
        onResumed: (Activity?) -> Unit = {},
        onStarted: (Activity?) -> Unit = {},
        onDestroyed: (Activity?) -> Unit = {},
        onSaveInstanceState: (Activity?) -> Unit = {},
        onStopped: (Activity?) -> Unit = {},
        onCreated: (Activity?) -> Unit = {}) =
        registerActivityLifecycleCallbacks(ActivityLifecycleAdapter(
                onPaused, onResumed, onStarted, onDestroyed, onStopped, onCreated, onSaveInstanceState))

/**
 * @see dp2px
 */
fun Context.dpToPixels(dp: Int) = dp2px(dp)

/**
 * @see click
 */
fun <T : View> T.setOnClick(block: (T) -> Unit) = click(block)

/**
 * [textChange] with only the afterTextChanged action.
 */
fun EditText.setTextChangeListener(afterTextChanged: (Editable?) -> Unit) =
        textChange(afterTextChanged = afterTextChanged)

/**
 * @see animationListener
 */
fun Animation.setAnimationCallbacks(
        onRepeat: (Animation?) -> Unit = {},
        onEnd: (Animation?) -> Unit = {},
        onStart: (Animation?) -> Unit = {}) = animationListener(onRepeat, onEnd, onStart)
