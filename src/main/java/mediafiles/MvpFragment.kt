/*
 * Fragment base that ends the Moxy delegate only when the fragment is truly going away. That
 * happens when the activity is finishing, or when this fragment or any ancestor is being removed.
 * A configuration change keeps the delegate, so presenter state survives recreation.
 */
package mediafiles

import androidx.annotation.LayoutRes
import base.BaseFragment

open class MvpFragment : BaseFragment {

    constructor(@LayoutRes contentLayoutId: Int) : super(contentLayoutId)

    /**
     * Final, so subclasses cannot skip or reorder this teardown decision.
     */
    final override fun onDestroy() {
        super.onDestroy()
        val requestFinishing = activity?.isFinishing == true
        if (requestFinishing) {
            mvpDelegate.onDestroy()
            return
        }

        val changingConfigurations = activity?.isChangingConfigurations == true
        if (changingConfigurations) {
            return
        }

        val anyParentIsRemoving = run {
            var anyParentIsRemoving = false
            var parent = parentFragment
            // Walks up the parent fragments and stops at the first one being removed.
            while (!anyParentIsRemoving && parent != null) {
                anyParentIsRemoving = parent.isRemoving
                parent = parent.parentFragment
            }
            anyParentIsRemoving
        }

        if (isRemoving || anyParentIsRemoving) {
            mvpDelegate.onDestroy()
        }
    } // onDestroy
}
