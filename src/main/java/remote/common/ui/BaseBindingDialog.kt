package remote.common.ui

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.InsetDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import androidx.fragment.app.DialogFragment
import androidx.viewbinding.ViewBinding
import java.lang.reflect.ParameterizedType

/**
 * A DialogFragment whose content is the ViewBinding named by the type argument, inflated through
 * its static inflate(LayoutInflater, ViewGroup, boolean). Subclasses set up views in
 * [onViewCreated] (view) and size the window with [dialogMargin] (px on the left and right),
 * [dialogWidth] and [dialogHeight].
 */
abstract class BaseBindingDialog<VB : ViewBinding?> : DialogFragment() {
    @JvmField
    var binding: VB? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NO_TITLE, 0)
    }

    @Suppress("UNCHECKED_CAST")
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val method = bindingClass(javaClass).getMethod(
            "inflate", LayoutInflater::class.java, ViewGroup::class.java, Boolean::class.javaPrimitiveType
        )
        val vb = method.invoke(null, inflater, container, false) as VB
        binding = vb
        return vb?.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        onViewCreated(view)
    }

    open fun onViewCreated(view: View) {
    }

    override fun onStart() {
        super.onStart()
        val window: Window = dialog?.window ?: return
        val margin = dialogMargin()
        window.setBackgroundDrawable(InsetDrawable(ColorDrawable(Color.TRANSPARENT), margin, 0, margin, 0))
        window.setLayout(dialogWidth(), dialogHeight())
    }

    /** Space in px left free on each side of the window. */
    open fun dialogMargin(): Int = 0

    open fun dialogWidth(): Int = ViewGroup.LayoutParams.MATCH_PARENT

    open fun dialogHeight(): Int = ViewGroup.LayoutParams.WRAP_CONTENT

    companion object {
        /** The binding class given to BaseBindingDialog by [cls] or one of its superclasses. */
        @JvmStatic
        fun bindingClass(cls: Class<*>): Class<*> {
            var current: Class<*>? = cls
            while (current != null) {
                val type = current.genericSuperclass
                if (type is ParameterizedType && type.rawType == BaseBindingDialog::class.java) {
                    return type.actualTypeArguments[0] as Class<*>
                }
                current = current.superclass
            }
            throw IllegalStateException("No binding type on ${cls.name}")
        }
    }
}
