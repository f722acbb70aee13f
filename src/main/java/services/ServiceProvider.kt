package services

/** What `EmptyServiceProvider` binds: it holds nothing, and nothing asks for its members. */
class ServiceProvider
