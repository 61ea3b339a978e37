/*
 * Inflates every generated view binding under AppTheme, so any layout that fails to inflate throws
 * and fails the test.
 */
package br.com.evrovia.company

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.appcompat.view.ContextThemeWrapper
import androidx.viewbinding.ViewBinding
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import java.io.File

@RunWith(RobolectricTestRunner::class)
class BindingLayoutsTest {

    /** The application started Koin; the next test's application starts it again. */
    @After
    fun stopApp() = stopKoin()

    @Test
    fun everyBindingInflatesItsLayoutInTheAppTheme() {
        val context = ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.AppTheme)
        val inflater = LayoutInflater.from(context)
        // The binding classes are found by listing the generated source folder, relative to the
        // working directory, one class per .java file.
        val names = File("src/main/java/br/com/evrovia/company/databinding").list()!!.map { it.removeSuffix(".java") }
        for (name in names) {
            val cls = Class.forName("br.com.evrovia.company.databinding.$name")
            val inflate = cls.getMethod("inflate", LayoutInflater::class.java, ViewGroup::class.java, Boolean::class.java)
            // Calls the static inflate with attachToParent false; a layout that throws surfaces as
            // an InvocationTargetException.
            val binding = inflate.invoke(null, inflater, FrameLayout(context), false) as ViewBinding
            binding.root
        }
        // Fails if the listing finds any other number of bindings, so an empty folder cannot pass
        // silently.
        assertEquals(33, names.size)
    }
}
