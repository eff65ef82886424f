/*
 * Models a parsed correction expression as a tree: leaves are numbers or the single variable, and
 * inner nodes join subtrees as unary, binary, ternary or named-call nodes.
 */
package ru.pelraro.appmetricstracker.monitors.battery.correction

sealed interface CorrectionAst {

    data class Num(val value: Double) : CorrectionAst
    /**
     * A singleton, so every variable reference is the same object and compares equal.
     */
    data object Var : CorrectionAst

    data class Unary(
        val operand: CorrectionAst
    ) : CorrectionAst

    data class Call(
        val name: String,
        val args: List<CorrectionAst>
    ) : CorrectionAst

    data class Binary(
        val left: CorrectionAst,
        val op: Operator,
        val right: CorrectionAst
    ) : CorrectionAst
    data class Ternary(
        val condition: CorrectionAst,
        val thenExpr: CorrectionAst,
        val elseExpr: CorrectionAst
    ) : CorrectionAst

    /**
     * Arithmetic, comparison and logical operators all share this one enum, used by Binary.
     */
    enum class Operator {
        Add, Sub, Mul, Div,
        Gt, Lt, Ge, Le, Eq, Ne,
        And, Or
    }
}
