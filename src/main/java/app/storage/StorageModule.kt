/*
 * Koin module whose declarations are supplied by StorageModuleDefinition.
 */
package app.storage

import org.koin.dsl.module

val storageModule = module(moduleDeclaration = StorageModuleDefinition)
