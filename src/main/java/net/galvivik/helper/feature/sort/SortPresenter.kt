/*
 * Keeps a sort dialog in step with the stored sort order and records a new choice. Flows are
 * collected in presenterScope, so their collection stops when the presenter is destroyed.
 */
package net.galvivik.helper.feature.sort

import analytics.Analytics
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import model.SortType
import moxy.MvpPresenter
import moxy.presenterScope
import sorting.SortView
import sorting.SortTypeFlowProvider
import sorting.SortTypeRepository

class SortPresenter(
	private val sortTypeProvider: SortTypeFlowProvider,
    private val sortTypeRepository: SortTypeRepository,
    private val analytics: Analytics,
) : MvpPresenter<SortView>() {
	override fun onFirstViewAttach() {
		sortTypeProvider.observe()
			.onEach { viewState.showSortType(it) }
			.launchIn(presenterScope)
	}

	/** Stores the chosen order; the lists follow the stored value. The dialog closes once it is written. */
	fun onSortTypeSelected(sortType: SortType) {
		analytics.logEvent("files_sort", mapOf("sort_type" to sortType.name))
		// close runs once per value the returned flow emits, so a flow that finishes without
		// emitting leaves the view open.
		sortTypeRepository.execute(sortType)
			.onEach { viewState.close() }
			.launchIn(presenterScope)
	}
}
