/*
 * Declares the Koin module for the data layer: the module value hands DataModuleDefinition to the
 * module builder, whose invoke registers seven singletons through configure. Each definition is a
 * Function2 over the resolving Scope and parameters. Most are stateless objects shared through a
 * companion INSTANCE, while the HTTP client and repository definitions pull other singletons from
 * the scope. Koin builds each single on first request and reuses it, so the Cache exists before
 * the OkHttpClient that asks for it.
 */
package di2

import android.content.Context
import com.google.firebase.Firebase
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.firestore.FirebaseFirestore
import com.google.firebase.firestore.firestore
import com.google.firebase.functions.FirebaseFunctions
import com.google.firebase.functions.functions
import app.notifications.data.FirestoreNotificationRepository
import app.network.NetworkModule
import okhttp3.Cache
import okhttp3.OkHttpClient
import org.koin.android.ext.koin.androidContext
import org.koin.core.module.Module
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import org.koin.dsl.module
import com.squareup.moshi.Moshi

/**
 * module() runs the declaration at once, so every definition is registered when this top-level
 * property is initialized, before Koin starts.
 */
public val module: Module = module(moduleDeclaration = DataModuleDefinition.INSTANCE)

public class DataModuleDefinition : Function1<Module, Unit> {
  // Koin hands over the new Module here; this only delegates to configure.
  override operator fun invoke(module: Module) {
    configure(module)
  }

  // Registers the network, Firebase and repository singletons.
  public fun configure(module: Module) {
    module.single<Moshi>(definition = ServiceProvider.INSTANCE)
    module.single<Cache>(definition = CacheDirProvider.INSTANCE)
    // Not a shared INSTANCE: this is a factory object holding NetworkModule, which it calls to
    // build the client.
    module.single<OkHttpClient>(definition = ScopedFactory(NetworkModule))
    module.single<FirebaseAuth>(definition = FirebaseAuthProvider.INSTANCE)
    module.single<FirebaseFunctions>(definition = FunctionsProvider.INSTANCE)
    module.single<FirebaseFirestore>(definition = FirestoreProvider.INSTANCE)
    module.single<FirestoreNotificationRepository>(definition = FirestoreRepositoryFactory())
  }

  public class ServiceProvider : Function2<Scope, ParametersHolder, Moshi> {
    /**
     * Moshi comes from NetworkModule's createApiConfig; the scope and parameters are unused.
     */
    override fun invoke(scope: Scope, parameters: ParametersHolder): Moshi = NetworkModule.createApiConfig()

    public companion object {
      public val INSTANCE: ServiceProvider = ServiceProvider()
    }
  }

  public class CacheDirProvider : Function2<Scope, ParametersHolder, Cache> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): Cache {
      // Throws unless the Koin start-up supplied an Android context.
      val androidContext: Context = scope.androidContext()
      // The cache is built from the app's cache directory, whose files Android may delete when
      // storage runs low.
      return NetworkModule.createCache(androidContext.getCacheDir())
    }

    public companion object {
      public val INSTANCE: CacheDirProvider = CacheDirProvider()
    }
  }

  public class FirebaseAuthProvider : Function2<Scope, ParametersHolder, FirebaseAuth> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): FirebaseAuth {
      // Bound to the default FirebaseApp, which must already be initialized. Koin caches the
      // result, so every injection shares it.
      val instance: FirebaseAuth = FirebaseAuth.getInstance()
      return instance
    }

    public companion object {
      public val INSTANCE: FirebaseAuthProvider = FirebaseAuthProvider()
    }
  }

  public class FunctionsProvider : Function2<Scope, ParametersHolder, FirebaseFunctions> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): FirebaseFunctions {
      // Callable functions are looked up in this region only, so it must match the region they are
      // deployed in; calls to functions deployed elsewhere will not reach them.
      val create: FirebaseFunctions = Firebase.functions("us-central1")
      return create
    }

    public companion object {
      public val INSTANCE: FunctionsProvider = FunctionsProvider()
    }
  }

  public class FirestoreProvider : Function2<Scope, ParametersHolder, FirebaseFirestore> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): FirebaseFirestore {
      // Like FirebaseAuth above, this is the default FirebaseApp's instance.
      val firestore: FirebaseFirestore = Firebase.firestore
      return firestore
    }

    public companion object {
      public val INSTANCE: FirestoreProvider = FirestoreProvider()
    }
  }

  // Builds the HTTP client from the registered cache.
  public class ScopedFactory(
    private val networkModule: NetworkModule,
  ) : Function2<Scope, ParametersHolder, OkHttpClient> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): OkHttpClient {
      // Resolved by type, this is the Cache single; if none is registered, resolution throws.
      val get: Cache = scope.get()
      return networkModule.createHttpClient(get)
    }
  }

  public class FirestoreRepositoryFactory : Function2<Scope, ParametersHolder,
      FirestoreNotificationRepository> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): FirestoreNotificationRepository {
      // Reuses the Firestore single rather than creating a second client.
      val get: FirebaseFirestore = scope.get()
      return FirestoreNotificationRepository(get)
    }
  }

  public companion object {
    /**
     * The one shared definition passed to module() at the top of the file.
     */
    public val INSTANCE: DataModuleDefinition = DataModuleDefinition()
  }
}
