package remote.common.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.viewbinding.ViewBinding
import java.lang.reflect.ParameterizedType

/**
 * A Fragment whose view is the ViewBinding named by the type argument, inflated through its static
 * inflate(LayoutInflater, ViewGroup, boolean). [binding] is set while the view exists (null
 * otherwise); subclasses set up views in [onViewCreated] (view).
 */
abstract class BaseBindingFragment<VB : ViewBinding> : Fragment() {
    @JvmField
    var binding: VB? = null

    @Suppress("UNCHECKED_CAST")
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // The binding class is the type argument given to BaseBindingFragment by this class or a
        // superclass of it.
        var cls: Class<*> = javaClass
        var type = cls.genericSuperclass
        while (type !is ParameterizedType || type.rawType != BaseBindingFragment::class.java) {
            cls = cls.superclass
            type = cls.genericSuperclass
        }
        val bindingClass = (type as ParameterizedType).actualTypeArguments[0] as Class<*>
        val inflate = bindingClass.getMethod(
            "inflate", LayoutInflater::class.java, ViewGroup::class.java, Boolean::class.javaPrimitiveType
        )
        val vb = inflate.invoke(null, inflater, container, false) as VB
        binding = vb
        return vb.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        onViewCreated(view)
    }

    open fun onViewCreated(view: View) {
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }
}
