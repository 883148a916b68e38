/*
 * Describes ZipEntrySpec as a record with six annotated public fields and gives get and set access
 * to them by index. The static block builds one RecordDescriptor listing, in order, name as a
 * non-null string, sourceUri and text as nullable strings, size as a double, compress as a boolean
 * and modifiedAt as a nullable double. Each field is tied to its index and to this provider.
 * getProperty and setProperty use those same indices 0 to 5, so the field order and the index
 * branches must stay in step.
 */
package unnamed;

import expo.modules.kotlin.records.Field;
import expo.modules.ziptools.ZipEntrySpec;

import kotlin.collections.CollectionsKt;

public final class ZipEntrySpecDescriptor implements RecordDescriptorProvider {
    /**
     * Built once when the class loads and shared by every caller.
     */
    public static final RecordDescriptor descriptor;

    static {
        Class<ZipEntrySpec> cls = ZipEntrySpec.class;
        ZipEntrySpecDescriptor zipEntrySpecDescriptor = new ZipEntrySpecDescriptor();
        FieldInfo[] fieldInfoArr = new FieldInfo[6];
        // The record class itself carries RecordMarker, and each field below carries a Field
        // annotation.
        ClassAnnotation[] classAnnotationArr = {new ClassAnnotation(9, RecordMarker.class)};
        ClassAnnotation[] classAnnotationArr2 = {new ClassAnnotation(9, Field.class)};
        TypeConverter typeConverter = TypeFactory.STRING;
        Visibility visibility = Visibility.PUBLIC;
        // Index 0 uses the non-null STRING converter, matching setProperty's null check for name.
        FieldInfo fieldInfo = new FieldInfo("name", visibility, classAnnotationArr2, typeConverter, 0, zipEntrySpecDescriptor);
        ClassAnnotation[] classAnnotationArr3 = {new ClassAnnotation(9, Field.class)};
        TypeConverter typeConverter2 = TypeFactory.NULLABLE_STRING;
        // The nullable string converter is shared with text at index 2.
        FieldInfo fieldInfo2 = new FieldInfo("sourceUri", visibility, classAnnotationArr3, typeConverter2, 1, zipEntrySpecDescriptor);
        ClassAnnotation[] classAnnotationArr4 = {new ClassAnnotation(9, Field.class)};
        FieldInfo fieldInfo3 = new FieldInfo("text", visibility, classAnnotationArr4, typeConverter2, 2, zipEntrySpecDescriptor);
        ClassAnnotation[] classAnnotationArr5 = {new ClassAnnotation(9, Field.class)};
        FieldInfo fieldInfo4 = new FieldInfo("size", visibility, classAnnotationArr5, TypeFactory.DOUBLE, 3, zipEntrySpecDescriptor);
        ClassAnnotation[] classAnnotationArr6 = {new ClassAnnotation(9, Field.class)};
        FieldInfo fieldInfo5 = new FieldInfo("compress", visibility, classAnnotationArr6, TypeFactory.BOOLEAN, 4, zipEntrySpecDescriptor);
        ClassAnnotation[] classAnnotationArr7 = {new ClassAnnotation(9, Field.class)};
        FieldInfo fieldInfo6 = new FieldInfo("modifiedAt", visibility, classAnnotationArr7, TypeFactory.NULLABLE_DOUBLE, 5, zipEntrySpecDescriptor);
        // Each field's position in the array matches the index passed to its FieldInfo.
        fieldInfoArr[0] = fieldInfo;
        fieldInfoArr[1] = fieldInfo2;
        fieldInfoArr[2] = fieldInfo3;
        fieldInfoArr[3] = fieldInfo4;
        fieldInfoArr[4] = fieldInfo5;
        fieldInfoArr[5] = fieldInfo6;
        descriptor = new RecordDescriptor(cls, classAnnotationArr, fieldInfoArr, CollectionsKt.emptyList());
    }

    @Override // unnamed.RecordDescriptorProvider
    public final Object getProperty(int i, Object object) {
        // Every branch throws NullPointerException for a null object before reading the field.
        if (i == 0) {
            ((ZipEntrySpec) object).getClass();
            return ((ZipEntrySpec) object).getName();
        }
        if (i == 1) {
            ((ZipEntrySpec) object).getClass();
            return ((ZipEntrySpec) object).getSourceUri();
        }
        if (i == 2) {
            ((ZipEntrySpec) object).getClass();
            return ((ZipEntrySpec) object).getText();
        }
        if (i == 3) {
            ((ZipEntrySpec) object).getClass();
            return ((ZipEntrySpec) object).getSize();
        }
        if (i == 4) {
            ((ZipEntrySpec) object).getClass();
            return ((ZipEntrySpec) object).getCompress();
        }
        // Any index outside 0 to 5 goes to Errors.fail with the index as text; null is returned if
        // that call comes back.
        if (i != 5) {
            Errors.fail(String.valueOf(i));
            return null;
        }
        ((ZipEntrySpec) object).getClass();
        return ((ZipEntrySpec) object).getModifiedAt();
    }

    @Override // unnamed.RecordDescriptorProvider
    public final void setProperty(int i, Object object, Object object2) {
        // name, size and compress reject a null value with NullPointerException, while sourceUri,
        // text and modifiedAt accept null.
        if (i == 0) {
            ZipEntrySpec spec = (ZipEntrySpec) object;
            object2.getClass();
            spec.name = (String) object2;
            return;
        }
        if (i == 1) {
            ((ZipEntrySpec) object).sourceUri = (String) object2;
            return;
        }
        if (i == 2) {
            ((ZipEntrySpec) object).text = (String) object2;
            return;
        }
        if (i == 3) {
            ZipEntrySpec spec = (ZipEntrySpec) object;
            object2.getClass();
            // The cast needs an actual Double; an Integer value, for example, throws
            // ClassCastException.
            spec.size = (Double) object2;
            return;
        }
        if (i == 4) {
            ZipEntrySpec spec = (ZipEntrySpec) object;
            object2.getClass();
            spec.compress = (Boolean) object2;
        } else if (i != 5) {
            // An unknown index goes to Errors.fail and no field is changed.
            Errors.fail(String.valueOf(i));
        } else {
            ((ZipEntrySpec) object).modifiedAt = (Double) object2;
        }
    }
}
