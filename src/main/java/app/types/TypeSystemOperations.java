/*
 * Declares the queries and conversions over the marker types in this package, and every method is
 * abstract. Values travel as narrow markers, and methods convert between them. asRigidType,
 * asSimpleType, asFlexibleType, asCapturedType and asTypeBounds narrow a type so that rigid-only,
 * flexible-only or bounds-only queries accept it. The argument and parameter getters descend into
 * a type's parts, and isSubtype is inherited from TypeSubtypingContext.
 */
package app.types;

import java.util.Collection;
import java.util.List;

import kotlin.reflect.jvm.internal.impl.types.TypeCheckerState;
import kotlin.reflect.jvm.internal.impl.types.model.CaptureStatus;
import kotlin.reflect.jvm.internal.impl.types.model.TypeVariance;

public interface TypeSystemOperations extends TypeSubtypingContext {
  /**
   * Accepts any KotlinTypeMarker, whereas getLowerBoundFlexible below requires a TypeBoundsMarker
   * and returns a RigidTypeMarker.
   */
  TypeMarker getLowerBoundIfFlexible(KotlinTypeMarker type);

  /**
   * The input must already be a TypeBoundsMarker, for example from asTypeBounds. The result is
   * itself a TypeBoundsMarker, because DefinitelyNotNullTypeMarker extends it.
   */
  DefinitelyNotNullTypeMarker getDefinitelyNotNullType(TypeBoundsMarker type);

  boolean isClassType(RigidTypeMarker type);

  CapturedTypeMarker captureFromArgumentsForSubtyping(SimpleTypeMarker type);

  KotlinTypeMarker makeDefinitelyNotNullOrNotNull(KotlinTypeMarker type);

  boolean isSingleClassifierType(RigidTypeMarker type);

  KotlinTypeMarker getArgumentTypeOrNull(ArgumentMarker argument);

  TypeConstructorMarker getTypeConstructor(RigidTypeMarker type);

  CapturedTypeMarker asCapturedType(RigidTypeMarker type);

  boolean isMarkedNullable(KotlinTypeMarker type);

  /**
   * Takes an int index, but the interface sets no range for it; getArgumentsCount gives a count
   * that a caller can use to bound it.
   */
  ArgumentMarker getArgument(KotlinTypeMarker type, int index);

  ArgumentMarker asTypeArgument(KotlinTypeMarker type);

  boolean isIntegerLiteralType(RigidTypeMarker type);

  List<ArgumentMarker> getArguments(KotlinTypeMarker type);

  boolean isDynamic(KotlinTypeMarker type);

  ArgumentMarker getArgumentAt(TypeConstructorMarker arguments, int index);

  boolean isDefinitelyNotNullType(KotlinTypeMarker type);

  boolean isCapturedRigidType(RigidTypeMarker type);

  /**
   * Returns CapturedTypeMarker items, which are also RigidTypeMarker values and so can go straight
   * to isSubtype.
   */
  List<CapturedTypeMarker> fastCorrespondingSupertypes(RigidTypeMarker type, TypeMarker constructor);

  Collection<KotlinTypeMarker> getUpperBounds(RigidTypeMarker type);

  boolean isFlexibleMarker(TypeMarker type);

  TypeVariance getVariance(TypeParameterMarker parameter);

  /**
   * Flexible-only queries such as this one, isRawType, hasNotNullProjection, getCaptureStatus and
   * getOriginalForCapturedType need a FlexibleTypeMarker, which can be obtained through
   * asFlexibleType or toFlexibleType.
   */
  TypeProjectionMarker getTypeProjection(FlexibleTypeMarker type);

  boolean isParameterOf(TypeParameterMarker parameter, TypeMarker type);

  boolean isErrorType(TypeMarker type);

  TypeParameterMarker getTypeParameterClassifier(ErrorTypeMarker type);

  int getArgumentsCount(KotlinTypeMarker type);

  boolean isEqualTypes(TypeMarker first, TypeMarker second);

  /**
   * Has the same signature as replaceNullability below. withNullability is the variant that keeps
   * the RigidTypeMarker type in its result.
   */
  KotlinTypeMarker makeNullableAsSpecified(KotlinTypeMarker type, boolean nullable);

  boolean isDefinitelyNotNullRigidType(RigidTypeMarker type);

  boolean isUnresolvedType(TypeMarker type);

  FlexibleTypeMarker asFlexibleType(RigidTypeMarker type);

  boolean isRawType(FlexibleTypeMarker type);

  Collection<KotlinTypeMarker> getSupertypes(TypeMarker constructor);

  int getParametersCount(TypeConstructorMarker constructor);

  boolean isTypeVariable(KotlinTypeMarker type);

  KotlinTypeMarker substitute(TypeSubstitution substitution, KotlinTypeMarker type);

  boolean isClassMarker(TypeMarker type);

  FlexibleTypeMarker toFlexibleType(CapturedTypeMarker type);

  TypeMarker asTypeMarker(RigidTypeMarker type);

  boolean isNullableType(KotlinTypeMarker type);

  RigidTypeMarker asSimpleType(KotlinTypeMarker type);

  SimpleTypeMarker toSimpleType(RigidTypeMarker type);

  /**
   * Both bound getters take a TypeBoundsMarker, so a plain KotlinTypeMarker must first be
   * converted with asTypeBounds.
   */
  RigidTypeMarker getLowerBoundFlexible(TypeBoundsMarker type);

  int size(TypeMarker type);

  boolean isNullableRigidType(RigidTypeMarker type);

  boolean isApproximated(CapturedTypeMarker type);

  boolean isStarProjection(ArgumentMarker argument);

  boolean isNothing(KotlinTypeMarker type);

  RigidTypeMarker getUpperBoundFlexible(TypeBoundsMarker type);

  List<TypeParameterMarker> getTypeParameters(TypeMarker typeConstructor);

  RigidTypeMarker withNullability(RigidTypeMarker type, boolean nullable);

  boolean isStubType(KotlinTypeMarker type);

  boolean isIntersectionType(KotlinTypeMarker type);

  ArgumentMarker asArgument(TypeProjectionMarker projection);

  TypeBoundsMarker asTypeBounds(KotlinTypeMarker type);

  RigidTypeMarker lowerBoundIfSimple(KotlinTypeMarker type);

  List<KotlinTypeMarker> getBounds(TypeParameterMarker parameter);

  boolean hasNotNullProjection(FlexibleTypeMarker type);

  TypeParameterMarker getParameter(TypeMarker typeConstructor, int index);

  /**
   * Takes a CaptureStatus from the Kotlin reflection model, the same type that getCaptureStatus
   * returns for flexible markers.
   */
  RigidTypeMarker captureFromArguments(RigidTypeMarker type, CaptureStatus status);

  boolean isDenotable(TypeMarker type);

  TypeMarker typeMarkerOf(TypeParameterMarker parameter);

  TypeParameterMarker getTypeVariableTypeConstructor(TypeMarker type);

  CaptureStatus getCaptureStatus(FlexibleTypeMarker type);

  KotlinTypeMarker getOriginalForCapturedType(FlexibleTypeMarker type);

  boolean isCapturedType(KotlinTypeMarker type);

  boolean isFlexibleType(KotlinTypeMarker type);

  boolean isPrimitiveType(KotlinTypeMarker type);

  /**
   * The result type is the nested TypeCheckerState.SupertypesPolicy, which binds implementations to that class.
   */
  TypeCheckerState.SupertypesPolicy getStateForType(RigidTypeMarker type);

  boolean isInlineClassType(KotlinTypeMarker type);

  ArgumentMarker getArgumentOrNull(RigidTypeMarker type, int index);

  KotlinTypeMarker replaceNullability(KotlinTypeMarker type, boolean nullable);

  /**
   * The wildcard lets a collection of any KotlinTypeMarker subtype, such as a
   * List<SimpleTypeMarker>, be passed as is.
   */
  KotlinTypeMarker intersectTypes(Collection<? extends KotlinTypeMarker> types);

  TypeVariance getArgumentVariance(ArgumentMarker argument);

  boolean isIntersectionMarker(TypeMarker type);

  boolean isLocalType(TypeMarker type);

  /**
   * General narrowing from KotlinTypeMarker to RigidTypeMarker, the type that isSubtype and the
   * rigid-only queries accept.
   */
  RigidTypeMarker asRigidType(KotlinTypeMarker type);

  boolean isAnyType(KotlinTypeMarker type);
}
