/*
 * Stand-in for Expo's records: a Record is a class that the host fills from a JavaScript object,
 * one @Field at a time.
 */
package expo.modules.kotlin.records

interface Record

@Target(AnnotationTarget.FIELD, AnnotationTarget.PROPERTY)
@Retention(AnnotationRetention.RUNTIME)
annotation class Field
