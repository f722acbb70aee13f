package app.di2

import links.LinkParser
import org.koin.core.scope.Scope
import q0.i_2
import vk.a_2

/**
 * Builds a LinkParser over the i_2 binding resolved from scope.
 */
internal class LinkParserFactory : Function2<Scope, a_2, LinkParser> {
  override fun invoke(p1: Scope, p2: a_2) = LinkParser(
      dataStore = p1.get<i_2>(),
  )
}
