/*
 * Wraps a BillingDataFamilyServicesModel in a V8 JavaScript object. The entry point, of, always
 * builds a FromPlatform, whose getters delegate to the wrapped model. Its init runs once and
 * copies both values into the V8 object, converting each present BooleanModel through
 * V8BooleanModel.of and storing a JS null otherwise.
 */
package ru.pelraro.synolio.services.billing.models.billingData.services.family

import com.eclipsesource.v8.V8
import com.eclipsesource.v8.V8Object
import com.eclipsesource.v8.V8Value
import kotlinx.coroutines.CoroutineScope
import ru.pelraro.synolio.services.billing.models.helperModels.BooleanModel
import ru.pelraro.synolio.services.billing.models.helperModels.V8BooleanModel

/**
 * The private constructor lets only nested classes such as FromPlatform extend this class.
 */
abstract class V8BillingDataFamilyServicesModel private constructor(
    runtime: V8,
    protected val scope: CoroutineScope
) : V8Object(runtime), BillingDataFamilyServicesModel {

  companion object {
    fun of(
        other: BillingDataFamilyServicesModel,
        scope: CoroutineScope,
        runtime: V8
    ): V8BillingDataFamilyServicesModel {
      return FromPlatform(
          other,
          scope,
          runtime
      )
    }
  }

  class FromPlatform(
      private val other: BillingDataFamilyServicesModel,
      scope: CoroutineScope,
      runtime: V8
  ) : V8BillingDataFamilyServicesModel(runtime, scope), BillingDataFamilyServicesModel {

    override val canUseFamilyFoldersModel: BooleanModel?
      get() = other.canUseFamilyFoldersModel

    override val canUseFamilyAlbumModel: BooleanModel?
      get() = other.canUseFamilyAlbumModel

    init {
      // Reading the getter once into a local keeps the null check and the conversion on the same
      // value, since each getter call re-reads the wrapped model.
      val foldersModel = canUseFamilyFoldersModel
      if (foldersModel != null) {
        val foldersObject: V8Value? = V8BooleanModel.of(foldersModel, scope, runtime)
        add("canUseFamilyFoldersModel", foldersObject)
        // The property now lives in the V8 object, so the Java-side handle is released here to
        // avoid leaking it.
        foldersObject?.close()
      } else {
        addNull("canUseFamilyFoldersModel")
      }

      // The album property follows the same read-once, add-then-release pattern as the folders
      // property.
      val albumModel = canUseFamilyAlbumModel
      if (albumModel != null) {
        val albumsObject: V8Value? = V8BooleanModel.of(albumModel, scope, runtime)
        add("canUseFamilyAlbumModel", albumsObject)
        albumsObject?.close()
      } else {
        addNull("canUseFamilyAlbumModel")
      }
    }
  }
}
