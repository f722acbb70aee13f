/*
 * Tutorial fragment that Moxy drives through DuplicatesView. initFirstPage resets the page index
 * and shows the first text, and showNextPage moves to the next text. After the last page,
 * showNextPage puts RemoveDuplicatesFragment into the parent's child_fragment_container on the
 * back stack, and exit pops the parent's back stack.
 */
package app.di

import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.fragment.app.commit
import base.BaseFragment
import com.example.savefromNew.R
import moxy.ktx.moxyPresenter
import net.galvivik.helper.feature.removeduplicates.RemoveDuplicatesPresenter
import org.koin.android.ext.android.get
import removeduplicates.RemoveDuplicatesFragment

/**
 * The remove-duplicates tutorial, opened from home's tip: Next turns the pages, after the last
 * one comes the "in development" screen; Close leaves.
 */
class RemoveDuplicatesTutorialFragment : BaseFragment(R.layout.fragment_remove_duplicates), DuplicatesView {

    val presenter by moxyPresenter { get<RemoveDuplicatesPresenter>() }
    private val pages = listOf(R.string.remove_duplicates_page1, R.string.remove_duplicates_page2)
    private var page = 0

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        view.findViewById<View>(R.id.btn_next)!!.setOnClickListener(RemoveDuplicatesClickListener(this, 0))
        view.findViewById<View>(R.id.btn_close)!!.setOnClickListener(RemoveDuplicatesClickListener(this, 1))
    }

    private fun showPage() = requireView().findViewById<TextView>(R.id.tv_page)!!.setText(pages[page])

    override fun initFirstPage() {
        page = 0
        showPage()
    }

    override fun showNextPage() {
        // With two pages, the first call sets page to 1 and shows that text. The second call sets
        // page to 2, which is not below 2, so the fragment swap runs.
        if (++page < pages.size) return showPage()
        parentFragmentManager.commit {
            replace(R.id.child_fragment_container, RemoveDuplicatesFragment())
            addToBackStack(null)
        }
    }

    override fun exit() {
        parentFragmentManager.popBackStack()
    }
}
