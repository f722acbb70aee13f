/*
 * Declares the commands a Moxy presenter sends to the home screen. The annotation on each method
 * sets how Moxy's view state replays that command when a view attaches or is recreated.
 */
package app.main

import androidx.fragment.app.DialogFragment
import moxy.MvpView
import moxy.viewstate.strategy.alias.AddToEndSingle
import moxy.viewstate.strategy.alias.OneExecution

interface HomeView : MvpView {

    /**
     * OneExecution commands run once for the attached view and are not replayed, so navigation and
     * dialogs do not reopen after recreation.
     */
    @OneExecution
    fun showBrowser(url: String)

    @OneExecution
    fun showClipboardDialog(url: String)

    @OneExecution
    fun showRedirectDialog(redirectFrom: String, canBeClosed: Boolean)

    @OneExecution
    fun hideSupportFragment()

    /**
     * AddToEndSingle keeps only the latest call of each such method and replays it to a new view,
     * so visibility and text survive recreation.
     */
    @AddToEndSingle
    fun showDuplicatesTip()

    @AddToEndSingle
    fun setProVersionVisible(visible: Boolean)

    @AddToEndSingle
    fun showTipHowToUse()

    @OneExecution
    fun showRemoveDuplicatesTutorial()

    @OneExecution
    fun hideBrowserFragment()

    @OneExecution
    fun showEditorsSurvey()

    @OneExecution
    fun clearUrlInput()

    @OneExecution
    fun hideSettingsFragment()

    @OneExecution
    fun showSettingsFragment(redirectFrom: String)

    @AddToEndSingle
    fun setProText(text: String, isClickable: Boolean)

    @OneExecution
    fun hideKeyboard()

    @OneExecution
    fun showTutorialSheet()

    @OneExecution
    fun showDialog(dialog: DialogFragment)

    @AddToEndSingle
    fun setBannerVisible(visible: Boolean)

    @AddToEndSingle
    fun showBanner()

    @AddToEndSingle
    fun setYoutubeVisible(visible: Boolean)
}
