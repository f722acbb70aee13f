package app.di2

import net.galvivik.helper.files.dialogs.info.FileInfoPresenter
import vk.a_2
import yk.d_2

@Suppress("ClassName")
object FileInfoPresenterFactory : (d_2, a_2) -> FileInfoPresenter {

    /**
     * Both arguments are resolved from the scope by their constructor parameter types.
     */
    override fun invoke(
        scope: d_2,
        parameters: a_2
    ): FileInfoPresenter =
        FileInfoPresenter(
            bundle = scope.get(),
            analytics = scope.get()
        )
}
