package factory

/** Builds the duplicate-login code screen's VerifyViewModel (and the login-verify dialog's sender) from a LoginRepository. */
typealias LoginViewModelFactory = viewmodelfactory.RepoViewModelFactory
