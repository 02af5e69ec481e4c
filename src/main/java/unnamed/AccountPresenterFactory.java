/*
 * Builds AccountPresenter objects from five dependency providers: the factory keeps the providers,
 * and each get() call pulls one value from every provider in constructor order and hands them to
 * newInstance. Two providers share the ConfigStore type, so their order alone decides which store
 * becomes the presenter's store and which becomes its sharedStore. create does the same as the
 * constructor, and newInstance builds a presenter from ready values with no providers involved.
 */
package unnamed;

public final class AccountPresenterFactory implements ProviderFactory<AccountPresenter> {
  /**
   * Supplies the first ConfigStore, which newInstance passes as store; the second provider below
   * feeds sharedStore.
   */
  public final DependencyProvider<ConfigStore> firstDependencyProvider;

  public final DependencyProvider<ConfigStore> secondDependencyProvider;

  public final DependencyProvider<NetworkSettings> thirdDependencyProvider;

  public final DependencyProvider<ApiService> fourthDependencyProvider;

  public final DependencyProvider<AccountRepository> fifthDependencyProvider;

  public AccountPresenterFactory(
      DependencyProvider<ConfigStore> firstDependencyProvider,
      DependencyProvider<ConfigStore> secondDependencyProvider,
      DependencyProvider<NetworkSettings> thirdDependencyProvider,
      DependencyProvider<ApiService> fourthDependencyProvider,
      DependencyProvider<AccountRepository> fifthDependencyProvider) {
    this.firstDependencyProvider = firstDependencyProvider;
    this.secondDependencyProvider = secondDependencyProvider;
    this.thirdDependencyProvider = thirdDependencyProvider;
    this.fourthDependencyProvider = fourthDependencyProvider;
    this.fifthDependencyProvider = fifthDependencyProvider;
  }

  public static AccountPresenterFactory create(
      DependencyProvider<ConfigStore> firstDependencyProvider,
      DependencyProvider<ConfigStore> secondDependencyProvider,
      DependencyProvider<NetworkSettings> thirdDependencyProvider,
      DependencyProvider<ApiService> fourthDependencyProvider,
      DependencyProvider<AccountRepository> fifthDependencyProvider) {
    return new AccountPresenterFactory(
        firstDependencyProvider,
        secondDependencyProvider,
        thirdDependencyProvider,
        fourthDependencyProvider,
        fifthDependencyProvider);
  }

  public static AccountPresenter newInstance(
      ConfigStore store,
      ConfigStore sharedStore,
      NetworkSettings settings,
      ApiService api,
      AccountRepository accountRepository) {
    return new AccountPresenter(store, sharedStore, settings, api, accountRepository);
  }

  @Override
  public AccountPresenter get() {
    // Asks every provider for a fresh value on each call, so whether two presenters share a
    // dependency depends on what those providers return.
    return newInstance(
        firstDependencyProvider.get(),
        secondDependencyProvider.get(),
        thirdDependencyProvider.get(),
        fourthDependencyProvider.get(),
        fifthDependencyProvider.get());
  }
}
