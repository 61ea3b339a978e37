/*
 * Base activity that hosts fragments in the container with id frameActivityId, tagging each one by
 * its class name so it can be looked up again. setFragment and setPopExitFadeOutTransitionFragment
 * replace the container content and can record back stack entries, which onBackPressed pops before
 * falling back to the default behaviour. manualControlFragment and addControlFragment add
 * fragments and toggle their visibility without using the back stack. Because tags are class
 * names, a lookup finds at most one fragment per class.
 */
package br.com.evrovia.company.activities.base

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import br.com.evrovia.company.R

abstract class ActivityFragmentBase : ActivityBase() {

    protected abstract val frameActivityId: Int

    /**
     * Each back press pops one back stack entry; the default back action runs only once the stack
     * is empty.
     */
    override fun onBackPressed() {
        if (supportFragmentManager.backStackEntryCount > 0)
            supportFragmentManager.popBackStack()
        else
            super.onBackPressed()
    }

    /**
     * True only when a fragment tagged with this class name exists and is currently visible.
     */
    private fun isThisCurrentFragment(c: Class<*>): Boolean {
        val fragment = getFragment(c)
        return fragment != null && fragment.isVisible
    }

    private fun getFragment(c: Class<*>): Fragment? {
        return supportFragmentManager.findFragmentByTag(c.name)
    }

    /**
     * With canReturn false, the whole back stack is popped first, a fade is used and nothing is
     * recorded, so back then leaves the activity. With true, slide animations are used and the
     * replacement can be popped.
     */
    protected fun setFragment(fragment: Fragment, canReturn: Boolean = true) {
        if (!canReturn)
            supportFragmentManager.popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE)
        val tag = fragment.javaClass.name
        val transaction = supportFragmentManager.beginTransaction()
        if (canReturn) {
            transaction.setCustomAnimations(
                    R.anim.enter_from_right,
                    R.anim.exit_to_left,
                    R.anim.enter_from_left,
                    R.anim.exit_to_right)
            transaction.addToBackStack(tag)
        } else
            transaction.setCustomAnimations(
                    android.R.animator.fade_in,
                    android.R.animator.fade_out,
                    android.R.animator.fade_in,
                    android.R.animator.fade_out)
        transaction.replace(frameActivityId, fragment, tag)
        transaction.commit()
    }

    /**
     * Works like setFragment with canReturn true, except that popping this entry fades the
     * fragment out instead of sliding it right.
     */
    protected fun setPopExitFadeOutTransitionFragment(fragment: Fragment) {
        val tag = fragment.javaClass.name
        val transaction = supportFragmentManager.beginTransaction()
        transaction.setCustomAnimations(
                R.anim.enter_from_right,
                R.anim.exit_to_left,
                R.anim.enter_from_left,
                android.R.animator.fade_out)
        transaction.addToBackStack(tag)
        transaction.replace(frameActivityId, fragment, tag)
        transaction.commit()
    }

    /**
     * Does nothing if the class is already visible. Otherwise it hides every added fragment and
     * then shows or adds this one; the later show overrides the hide queued for the same instance.
     * Example: with A visible and B hidden, passing B hides both and then shows B.
     */
    protected fun manualControlFragment(showFragment: Fragment) {
        if (!isThisCurrentFragment(showFragment.javaClass)) {
            val transaction = supportFragmentManager.beginTransaction()
            for (addedF in supportFragmentManager.fragments)
                if (addedF.isAdded)
                    transaction.hide(addedF)
            when {
                showFragment.isAdded -> transaction.show(showFragment)
                showFragment.isAdded.not() -> transaction.add(frameActivityId, showFragment, showFragment.javaClass.name)
            }
            // The commit is skipped while the activity is finishing.
            if (!isFinishing)
                transaction.commit()
        }
    }

    protected fun addControlFragment(showFragment: Fragment) {
        // Adds on top of existing fragments without hiding them, and does nothing while finishing
        // or when this instance is already added (hidden or not).
        if (!isThisCurrentFragment(showFragment.javaClass) && !showFragment.isAdded && !isFinishing) {
            val transaction = supportFragmentManager.beginTransaction()
            transaction.add(frameActivityId, showFragment, showFragment.javaClass.name)
            transaction.commit()
        }
    }
}
