package app.injection

import org.koin.dsl.module

val InjectionModule = module {
	// Singles keep one server on the port and one shared service. Factories rebuild the use cases
	// on every get.
	single(createdAtStart = false, definition = WebSessionDefinition)
	single(createdAtStart = false, definition = SavefromServiceDefinition)
	factory(definition = YoutubeInfoDefinition)
	factory(definition = InstagramInfoDefinition)
	factory(definition = SavefromParserDefinition)
}
