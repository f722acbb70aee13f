/*
 * Builds the sort chooser as an alert dialog whose content is one RadioGroup, sends each option's
 * click to the presenter, and lets the presenter check the current option and dismiss the dialog
 * through the SortView calls. An id's index in ids is both the SortType constant it selects and
 * the ordinal that checks it, so the list must match SortType's constants in number and order.
 */
package sort

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.widget.RadioGroup
import com.example.savefromNew.R
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import model.SortType
import moxy.MvpAppCompatDialogFragment
import moxy.ktx.moxyPresenter
import net.galvivik.helper.feature.sort.SortPresenter
import org.koin.android.ext.android.get
import sorting.SortView

/**
 * Lists the six sort orders with the stored one checked; picking one stores it.
 */
class SortDialog : MvpAppCompatDialogFragment(), SortView {

    private val presenter by moxyPresenter { get<SortPresenter>() }

    private var group: RadioGroup? = null

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // The layout's root must be a RadioGroup, or this cast throws.
        val view = LayoutInflater.from(requireContext()).inflate(R.layout.dialog_sort, null) as RadioGroup
        group = view
        // Clicks come only from the user; the check made by showSortType stores nothing.
        ids.forEachIndexed { index, id ->
            view.requireViewById<android.view.View>(id).setOnClickListener {
                presenter.onSortTypeSelected(SortType.entries[index])
            }
        }
        return MaterialAlertDialogBuilder(requireContext())
            .setTitle(R.string.sort_title)
            .setView(view)
            .create()
    }

    override fun showSortType(sortType: SortType) {
        // group is null until onCreateDialog has run, and then nothing is checked; ordinal 3, for
        // example, checks rb_date_desc.
        group?.check(ids[sortType.ordinal])
    }

    override fun close() {
        dismiss()
    }

    private companion object {
        /** In the order of SortType's constants. */
        val ids = listOf(
            R.id.rb_name_asc, R.id.rb_name_desc, R.id.rb_date_asc,
            R.id.rb_date_desc, R.id.rb_size_asc, R.id.rb_size_desc
        )
    }
}
