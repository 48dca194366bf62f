package remote.common.ui

import android.os.Bundle
import android.view.LayoutInflater
import androidx.appcompat.app.AppCompatActivity
import androidx.viewbinding.ViewBinding
import java.lang.reflect.ParameterizedType

/**
 * Base of every screen: in onCreate it inflates [binding] through the static
 * `inflate(LayoutInflater)` of the subclass's binding type argument and sets its root as the
 * content view.
 */
abstract class BaseBindingActivity<B : ViewBinding> : AppCompatActivity() {

    lateinit var binding: B

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = inflateBinding()
        setContentView(binding.root)
    }

    /**
     * Walks up from the runtime class to the first generic superclass whose type argument is a
     * ViewBinding class, and calls its `inflate(LayoutInflater)`.
     */
    @Suppress("UNCHECKED_CAST")
    private fun inflateBinding(): B {
        var type: java.lang.reflect.Type? = javaClass.genericSuperclass
        while (type != null) {
            if (type is ParameterizedType) {
                val arg = type.actualTypeArguments.firstOrNull()
                if (arg is Class<*> && ViewBinding::class.java.isAssignableFrom(arg)) {
                    val inflate = arg.getMethod("inflate", LayoutInflater::class.java)
                    return inflate.invoke(null, layoutInflater) as B
                }
                type = (type.rawType as Class<*>).genericSuperclass
            } else {
                type = (type as Class<*>).genericSuperclass
            }
        }
        throw IllegalStateException("No ViewBinding type argument on ${javaClass.name}")
    }
}
