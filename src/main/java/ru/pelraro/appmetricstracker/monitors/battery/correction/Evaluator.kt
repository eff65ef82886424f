/*
 * Computes a number from a parsed correction expression tree for one raw reading by recursing over
 * the node types. evalChecked wraps every node, so any NaN or infinite result, the raw input
 * included, stops evaluation with CorrectionEvaluationException. Comparisons and logic work on
 * doubles, with 0.0 as false and any other value as true.
 */
package ru.pelraro.appmetricstracker.monitors.battery.correction

import kotlin.math.abs

/**
 * Evaluates a CorrectionAst for a given raw value.
 *
 * Every node result is checked: if any intermediate or final value is NaN or
 * infinite (for example after division by zero), a [CorrectionEvaluationException]
 * is thrown.
 */
object Evaluator {

    fun evaluate(ast: CorrectionAst, raw: Double): Double = evalChecked(ast, raw)

    private fun evalChecked(ast: CorrectionAst, raw: Double): Double {
        val v = evalNode(ast, raw)
        if (v.isNaN() || v.isInfinite()) {
            throw CorrectionEvaluationException(
                "Expression result is $v for raw=$raw"
            )
        }
        return v
    }

    private fun evalNode(ast: CorrectionAst, raw: Double): Double = when (ast) {
        is CorrectionAst.Num -> ast.value
        // A NaN or infinite raw value fails right here, since evalChecked checks this node like
        // any other.
        CorrectionAst.Var -> raw
        is CorrectionAst.Unary -> -evalChecked(ast.operand, raw)
        is CorrectionAst.Binary -> evalBinary(ast, raw)
        is CorrectionAst.Ternary -> evalConditional(ast, raw)
        is CorrectionAst.Call -> evalCall(ast, raw)
    }

    /**
     * Left is evaluated before right. Division by zero yields an infinity or NaN (1/0 gives
     * Infinity), which the enclosing evalChecked turns into an exception.
     */
    private fun evalBinary(ast: CorrectionAst.Binary, raw: Double): Double = when (ast.op) {
        CorrectionAst.Operator.Add -> evalChecked(ast.left, raw) + evalChecked(ast.right, raw)
        CorrectionAst.Operator.Sub -> evalChecked(ast.left, raw) - evalChecked(ast.right, raw)
        CorrectionAst.Operator.Mul -> evalChecked(ast.left, raw) * evalChecked(ast.right, raw)
        CorrectionAst.Operator.Div -> evalChecked(ast.left, raw) / evalChecked(ast.right, raw)
        CorrectionAst.Operator.Gt -> (evalChecked(ast.left, raw) > evalChecked(ast.right, raw)).toDouble()
        CorrectionAst.Operator.Lt -> (evalChecked(ast.left, raw) < evalChecked(ast.right, raw)).toDouble()
        CorrectionAst.Operator.Ge -> (evalChecked(ast.left, raw) >= evalChecked(ast.right, raw)).toDouble()
        CorrectionAst.Operator.Le -> (evalChecked(ast.left, raw) <= evalChecked(ast.right, raw)).toDouble()
        // Exact double equality: 0.1 + 0.2 == 0.3 gives 0.0.
        CorrectionAst.Operator.Eq -> (evalChecked(ast.left, raw) == evalChecked(ast.right, raw)).toDouble()
        CorrectionAst.Operator.Ne -> (evalChecked(ast.left, raw) != evalChecked(ast.right, raw)).toDouble()
        // Short-circuit: the right operand is evaluated only when the left
        // one does not already decide the result.
        CorrectionAst.Operator.And -> {
            // And returns the right value itself, not 1.0: 2 && 5 gives 5.0.
            val l = evalChecked(ast.left, raw)
            if (l == 0.0) 0.0 else evalChecked(ast.right, raw)
        }
        CorrectionAst.Operator.Or -> {
            val l = evalChecked(ast.left, raw)
            // Or normalizes only a true left side to 1.0: 0 || 7 gives 7.0.
            if (l != 0.0) 1.0 else evalChecked(ast.right, raw)
        }
    }

    private fun Boolean.toDouble(): Double = if (this) 1.0 else 0.0

    private fun evalCall(ast: CorrectionAst.Call, raw: Double): Double {
        // All arguments are evaluated before the name and arity are checked, so an error inside an
        // argument is reported first.
        val vals = ast.args.map { evalChecked(it, raw) }
        return when (ast.name) {
            "min" -> { checkArity(ast.name, vals, 2); minOf(vals[0], vals[1]) }
            "max" -> { checkArity(ast.name, vals, 2); maxOf(vals[0], vals[1]) }
            "abs" -> { checkArity(ast.name, vals, 1); abs(vals[0]) }
            "clamp" -> { checkArity(ast.name, vals, 3); vals[0].coerceIn(vals[1], vals[2]) }
            else -> throw CorrectionEvaluationException("Unknown function '${ast.name}'")
        }
    }

    private fun checkArity(name: String, args: List<Double>, expected: Int) {
        if (args.size != expected) {
            throw CorrectionEvaluationException("Function '$name' expects $expected arguments, got ${args.size}")
        }
    }

    /**
     * Only the chosen branch is evaluated, so raw > 0 ? 1/raw : 0 with raw = 0 returns 0 instead
     * of failing.
     */
    private fun evalConditional(ast: CorrectionAst.Ternary, raw: Double): Double =
        if (evalChecked(ast.condition, raw) != 0.0) {
            evalChecked(ast.thenExpr, raw)
        } else {
            evalChecked(ast.elseExpr, raw)
        }
}
