package app.search.menu

internal class SearchMenuPresenterProvider(
    private val fragment: SearchMenuFragment,
) : () -> vk.a_2 {

    /**
     * Builds the presenter parameters from this fragment each time it is invoked.
     */
    override fun invoke(): vk.a_2 {
        return we.a_2.a(fragment)
    }
}
