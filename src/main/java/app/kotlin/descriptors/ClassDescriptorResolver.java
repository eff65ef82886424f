/*
 * Declares lookups of Kotlin class descriptors: one by ClassId, all of those under a package
 * FqName, and a yes-or-no check for a name within an FqName.
 */
package app.kotlin.descriptors;

import kotlin.reflect.jvm.internal.impl.name.ClassId;
import kotlin.reflect.jvm.internal.impl.name.FqName;
import kotlin.reflect.jvm.internal.impl.name.Name;
import java.util.Collection;
import kotlin.reflect.jvm.internal.impl.descriptors.ClassDescriptor;

public interface ClassDescriptorResolver {
    ClassDescriptor findDescriptor(ClassId classId);
    Collection<ClassDescriptor> findDescriptors(FqName packageFqName);
    boolean isAvailable(FqName fqName, Name name);
}
