package app.di

import androidx.activity.result.d_2
import net.galvivik.helper.feature.removeduplicates.DuplicatesInDevelopmentPresenter
import net.galvivik.helper.feature.removeduplicates.RemoveDuplicatesPresenter

object DuplicatesModule {
    /**
     * Registers both duplicate presenters; each entry builds its presenter through a no-argument
     * constructor lambda.
     */
    val module: uk.a_2 = d_2.G {
        a(sk.a_2(qk.a_2(xk.a_2.c, RemoveDuplicatesPresenter::class, null, { RemoveDuplicatesPresenter() }, 2)))
        a(sk.a_2(qk.a_2(xk.a_2.c, DuplicatesInDevelopmentPresenter::class, null, { DuplicatesInDevelopmentPresenter() }, 2)))
    }
}
