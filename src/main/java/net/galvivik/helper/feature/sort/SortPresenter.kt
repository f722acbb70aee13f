package net.galvivik.helper.feature.sort

import analytics.Analytics
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import moxy.MvpPresenter
import moxy.presenterScope
import sorting.SortView
import sorting.SortTypeFlowProvider
import sorting.SortTypeRepository

class SortPresenter(
	private val repository: SortTypeFlowProvider,
    private val preferences: SortTypeRepository,
    private val analytics: Analytics,
) : MvpPresenter<SortView>() {
	override fun onFirstViewAttach() {
		repository.getSortTypeFlow()
			.onEach { viewState.showSortType(it) }
			.launchIn(presenterScope)
	}
}
