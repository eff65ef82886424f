// Stand-in for a Kotlin standard-library annotation that the minified build names `kotlin.e_2` (no
// arguments; 31 files mark classes and functions with it). It carries no behaviour.
package kotlin

annotation class e_2
