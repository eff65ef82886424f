/*
 * Turns expression text into a CorrectionAst in two stages: Lexer scans characters into a token
 * list that always ends with an Eof token, then Parser consumes that list by recursive descent.
 * Parser has one method per precedence level, and each one calls the next-higher level for its
 * operands. Input length is capped before lexing and nesting depth during parsing, and every
 * syntax error surfaces as CorrectionExpressionException. when blocks are rewritten into nested
 * Ternary nodes. Function names are checked here, but argument counts are left to evaluation.
 */
package ru.pelraro.appmetricstracker.monitors.battery.correction

/**
 * Recursive-descent parser for correction coefficient expressions.
 * Grammar (precedence from lowest to highest):
 *
 * expression  ::= ternary
 * ternary     ::= or ('?' ternary ':' ternary)?
 * or          ::= and ('||' and)*
 * and         ::= comparison ('&&' comparison)*
 * comparison  ::= additive (('>' | '<' | '>=' | '<=' | '==' | '!=') additive)*
 * additive    ::= multiplicative (('+' | '-') multiplicative)*
 * multiplicative ::= unary (('*' | '/') unary)*
 * unary       ::= '-' unary | primary
 * primary     ::= NUMBER | '(' expression ')' | 'raw' | whenExpr | call
 * call        ::= ('min' | 'max' | 'abs' | 'clamp') '(' (expression (',' expression)*)? ')'
 * whenExpr    ::= 'when' '{' (expression '->' expression ';')* 'else' '->' expression '}'
 *
 * Note: no ^ operator.
 *
 * Single entry point: [parse].
 */
object ExpressionParser {

    /**
     * Holds only characters that always form a token alone; '-', '>', '<', '=', '!', '&' and '|'
     * are left out because they may start two-character tokens.
     */
    private val singleCharTokens = mapOf(
        '+' to TokenType.Plus, '*' to TokenType.Star,
        '/' to TokenType.Slash, '?' to TokenType.Question, ':' to TokenType.Colon,
        ',' to TokenType.Comma, ';' to TokenType.Semicolon, '(' to TokenType.LParen,
        ')' to TokenType.RParen, '{' to TokenType.LBrace, '}' to TokenType.RBrace,
    )

    /**
     * Characters that begin a comparison operator.
     */
    private val comparisonChars = setOf('>', '<', '=', '!')
    /**
     * Comparison token types whose text is two characters long; addOperator uses this set to
     * decide how far to advance.
     */
    private val comparisonTypes = setOf(TokenType.Ge, TokenType.Le, TokenType.Eq, TokenType.Ne)

    /**
     * The length check counts every character, whitespace included, so a 4097-character input is
     * rejected before lexing.
     */
    fun parse(input: String): CorrectionAst {
        // Cap on input length to bound tokenizing and parsing cost.
        if (input.length > MAX_EXPRESSION_LENGTH) {
            throw CorrectionExpressionException("Expression too long (${input.length} chars, max $MAX_EXPRESSION_LENGTH)")
        }
        val tokens = tokenize(input)
        return Parser(tokens).parseAll()
    }

    private const val MAX_EXPRESSION_LENGTH = 4096

    private fun tokenize(input: String): List<Token> = Lexer(input).tokenize()

    private enum class TokenType {
        Number, Raw, Ident, When, Else, Plus, Minus, Star, Slash,
        Gt, Lt, Ge, Le, Eq, Ne, And, Or,
        Question, Colon, Comma, Semicolon, LParen, RParen, LBrace, RBrace,
        Arrow, Eof
    }

    /**
     * pos is the source index of the token's first character, and Eof carries source.length. value
     * is set only for Number tokens.
     */
    private data class Token(
        val type: TokenType,
        val text: String,
        val pos: Int,
        val value: Double? = null,
    )

    private class Lexer(private val source: String) {
        private var position = 0
        private val tokens = mutableListOf<Token>()

        /**
         * Each scanChar call consumes at least one character or throws, so the loop ends. The
         * token list belongs to this Lexer, so each instance is meant for a single call.
         */
        fun tokenize(): List<Token> {
            while (position < source.length) scanChar()
            tokens.add(Token(TokenType.Eof, "", source.length))
            return tokens
        }

        private fun scanChar() {
            val ch = source[position]
            when {
                ch.isWhitespace() -> position++
                ch.isDigit() || ch == '.' -> readNumber()
                ch.isLetter() || ch == '_' -> readWord()
                ch in singleCharTokens -> addSingleChar(ch)
                ch == '-' -> readMinus()
                ch in comparisonChars -> addOperator(ch)
                ch == '&' -> addPair('&', TokenType.And, "&&")
                ch == '|' -> addPair('|', TokenType.Or, "||")
                else -> unexpectedChar(ch)
            }
        }

        private fun readNumber() {
            val start = position
            var hasDot = source[position] == '.'
            position++
            while (position < source.length && (source[position].isDigit() || source[position] == '.')) {
                if (source[position] == '.') {
                    if (hasDot) break
                    hasDot = true
                }
                position++
            }
            val text = source.substring(start, position)
            val value = text.toDoubleOrNull()
                ?: throw CorrectionExpressionException("Invalid number '$text' at position $start")
            tokens.add(Token(TokenType.Number, text, start, value))
        }

        /**
         * Words start with a letter or underscore and may contain digits after that. Keywords are
         * case-sensitive, so Raw is an ordinary identifier.
         */
        private fun readWord() {
            val start = position
            position++
            while (position < source.length && (source[position].isLetterOrDigit() || source[position] == '_')) {
                position++
            }
            val word = source.substring(start, position)
            tokens.add(Token(wordToType(word), word, start))
        }

        private fun wordToType(word: String): TokenType = when (word) {
            "raw" -> TokenType.Raw
            "when" -> TokenType.When
            "else" -> TokenType.Else
            else -> TokenType.Ident
        }

        private fun addSingleChar(ch: Char) {
            tokens.add(Token(singleCharTokens.getValue(ch), ch.toString(), position))
            position++
        }

        /**
         * '>' and '<' stand alone or take '='. '=' and '!' must be followed by '=', so a lone '='
         * or '!' is rejected.
         */
        private fun addOperator(ch: Char) {
            val type = when (ch) {
                '>' -> if (peekSecond() == '=') TokenType.Ge else TokenType.Gt
                '<' -> if (peekSecond() == '=') TokenType.Le else TokenType.Lt
                '=' -> matchSecond('=', TokenType.Eq)
                '!' -> matchSecond('=', TokenType.Ne)
                else -> unexpectedChar(ch)
            }
            // The two-character substring is in bounds because peekSecond has already found the
            // '=' at position + 1.
            val text = if (type in comparisonTypes) {
                source.substring(position, position + 2)
            } else {
                ch.toString()
            }
            tokens.add(Token(type, text, position))
            position += text.length
        }

        /**
         * A single '&' or '|' is rejected; only the doubled form is a token.
         */
        private fun addPair(expectedSecond: Char, type: TokenType, text: String) {
            if (peekSecond() != expectedSecond) unexpectedChar(source[position])
            tokens.add(Token(type, text, position))
            position += 2
        }

        /**
         * A '-' directly followed by '>' is always lexed as Arrow, never as minus followed by
         * greater-than.
         */
        private fun readMinus() {
            if (peekSecond() == '>') {
                tokens.add(Token(TokenType.Arrow, "->", position))
                position += 2
            } else {
                tokens.add(Token(TokenType.Minus, "-", position))
                position++
            }
        }

        private fun matchSecond(expected: Char, token: TokenType): TokenType {
            if (peekSecond() != expected) unexpectedChar(source[position])
            return token
        }

        /**
         * Returns null at the end of input, which never matches an expected character. A trailing
         * '>' therefore lexes as Gt, and a trailing '=' throws.
         */
        private fun peekSecond(): Char? = source.getOrNull(position + 1)

        private fun unexpectedChar(ch: Char): Nothing {
            throw CorrectionExpressionException("Unexpected character '$ch' at position $position")
        }
    }

    /**
     * position indexes into tokens. No method consumes Eof, so position never passes the last
     * token and peek stays in bounds.
     */
    private class Parser(private val tokens: List<Token>) {
        private var position = 0

        /**
         * Every token before Eof must be consumed, so 1 2 fails at the second number.
         */
        fun parseAll(): CorrectionAst {
            val ast = expression()
            if (peek().type != TokenType.Eof) fail("Unexpected token '${peek().text}' at position ${peek().pos}")
            return ast
        }

        // Every nested expression, nested unary '-' and ternary branch goes
        // through depthChecked, so deeply nested input fails with a parse
        // error instead of overflowing the stack.
        private fun expression(): CorrectionAst = depthChecked { ternary() }

        /**
         * Right-associative: the else branch recurses into ternary, so a ? b : c ? d : e means a ?
         * b : (c ? d : e). The condition is parsed at the logicalOr level, so a ternary used as a
         * condition needs parentheses.
         */
        private fun ternary(): CorrectionAst {
            val condition = condition()
            if (accept(TokenType.Question)) {
                val branch = depthChecked { ternary() }
                expect(TokenType.Colon, "Expected ':' in ternary expression")
                val elseBranch = depthChecked { ternary() }
                return CorrectionAst.Ternary(condition, branch, elseBranch)
            }
            return condition
        }

        private fun condition(): CorrectionAst = logicalOr()

        /**
         * Loops build left-associative chains without recursion, so a || b || c becomes (a || b)
         * || c and adds no depth.
         */
        private fun logicalOr(): CorrectionAst {
            var result = logicalAnd()
            while (accept(TokenType.Or)) {
                result = CorrectionAst.Binary(result, CorrectionAst.Operator.Or, logicalAnd())
            }
            return result
        }

        private fun logicalAnd(): CorrectionAst {
            var result = comparison()
            while (accept(TokenType.And)) {
                result = CorrectionAst.Binary(result, CorrectionAst.Operator.And, comparison())
            }
            return result
        }

        /**
         * Comparisons chain left to right: 1 < 2 < 3 becomes (1 < 2) < 3, which is 1.0 < 3 and
         * yields 1.0.
         */
        private fun comparison(): CorrectionAst {
            var result = additive()
            while (true) {
                val op = when (peek().type) {
                    TokenType.Gt -> CorrectionAst.Operator.Gt
                    TokenType.Lt -> CorrectionAst.Operator.Lt
                    TokenType.Ge -> CorrectionAst.Operator.Ge
                    TokenType.Le -> CorrectionAst.Operator.Le
                    TokenType.Eq -> CorrectionAst.Operator.Eq
                    TokenType.Ne -> CorrectionAst.Operator.Ne
                    else -> return result
                }
                next()
                result = CorrectionAst.Binary(result, op, additive())
            }
        }

        /**
         * Left-associative: 10 - 3 - 2 becomes (10 - 3) - 2 = 5.
         */
        private fun additive(): CorrectionAst {
            var result = multiplicative()
            while (true) {
                when (peek().type) {
                    TokenType.Plus -> {
                        next()
                        result = CorrectionAst.Binary(result, CorrectionAst.Operator.Add, multiplicative())
                    }
                    TokenType.Minus -> {
                        next()
                        result = CorrectionAst.Binary(result, CorrectionAst.Operator.Sub, multiplicative())
                    }
                    else -> return result
                }
            }
        }

        /**
         * Left-associative: 8 / 4 / 2 becomes (8 / 4) / 2 = 1.
         */
        private fun multiplicative(): CorrectionAst {
            var result = unary()
            while (true) {
                when (peek().type) {
                    TokenType.Star -> {
                        next()
                        result = CorrectionAst.Binary(result, CorrectionAst.Operator.Mul, unary())
                    }
                    TokenType.Slash -> {
                        next()
                        result = CorrectionAst.Binary(result, CorrectionAst.Operator.Div, unary())
                    }
                    else -> return result
                }
            }
        }

        /**
         * Unary minus binds tighter than every binary operator, so -2 * 3 is (-2) * 3 and 2 - -3
         * gives 5. Each extra minus in --raw adds one depth level.
         */
        private fun unary(): CorrectionAst {
            return if (accept(TokenType.Minus)) {
                val operand = depthChecked { unary() }
                CorrectionAst.Unary(operand)
            } else {
                primary()
            }
        }

        private fun primary(): CorrectionAst {
            return when (peek().type) {
                TokenType.Number -> {
                    val token = next()
                    // Lexer always sets value on Number tokens, so this failure is not expected to
                    // occur.
                    CorrectionAst.Num(token.value ?: fail("Number token without value"))
                }
                TokenType.Raw -> {
                    next()
                    CorrectionAst.Var
                }
                // An identifier is accepted only when '(' follows it; a bare name such as x fails.
                TokenType.Ident -> {
                    val name = next().text
                    if (peek().type == TokenType.LParen) {
                        functionCall(name)
                    } else {
                        // tokens[position - 1] is the identifier just consumed by next().
                        fail("Unknown identifier '$name' at position ${tokens[position - 1].pos}")
                    }
                }
                // Parenthesised content goes through expression(), so each pair of parentheses
                // counts toward the depth limit.
                TokenType.LParen -> {
                    next()
                    val inner = expression()
                    expect(TokenType.RParen, "Expected ')' after expression")
                    inner
                }
                TokenType.When -> whenExpression()
                else -> fail("Unexpected token '${peek().text}' at position ${peek().pos}")
            }
        }

        /**
         * These names must match those handled in Evaluator.evalCall.
         */
        private val functionNames = setOf("min", "max", "abs", "clamp")

        private fun functionCall(name: String): CorrectionAst {
            if (name !in functionNames) fail("Unknown function '$name'")
            expect(TokenType.LParen, "Expected '(' after function name")
            val args = mutableListOf<CorrectionAst>()
            // An empty list is allowed, so abs() parses and its arity fails only at evaluation, as
            // min(1) does.
            if (peek().type != TokenType.RParen) {
                do {
                    args.add(expression())
                } while (accept(TokenType.Comma))
            }
            expect(TokenType.RParen, "Expected ')' after function arguments")
            return CorrectionAst.Call(name, args)
        }

        /**
         * Starts by consuming the when token. A branch not followed by ';' must be followed by
         * '}'. A ';' after the else branch ends the loop and reaches the failure below, so else
         * must come last and be followed directly by '}'. when { else -> 2 } yields just 2.
         */
        private fun whenExpression(): CorrectionAst {
            next()
            expect(TokenType.LBrace, "Expected '{' after 'when'")
            val branches = mutableListOf<Pair<CorrectionAst, CorrectionAst>>()
            var elseExpr: CorrectionAst? = null
            while (elseExpr == null) {
                if (peek().type == TokenType.Else) {
                    next()
                    expect(TokenType.Arrow, "Expected '->' after 'else'")
                    elseExpr = expression()
                } else {
                    val condition = expression()
                    expect(TokenType.Arrow, "Expected '->' after condition")
                    branches.add(condition to expression())
                }
                if (!accept(TokenType.Semicolon)) {
                    expect(TokenType.RBrace, "Expected '}' after 'when' branches")
                    return elseExpr?.let { else_ ->
                        if (branches.isEmpty()) else_ else chainConditions(branches, else_)
                    } ?: fail("'when' expression must have an 'else' branch")
                }
            }
            fail("'else' branch must be the last branch of 'when'")
        }

        /**
         * Wraps from the last branch outward: branches (c1, a) and (c2, b) with else e become c1 ?
         * a : (c2 ? b : e), so the first true condition wins.
         */
        private fun chainConditions(
            branches: List<Pair<CorrectionAst, CorrectionAst>>,
            elseExpr: CorrectionAst,
        ): CorrectionAst {
            var result = elseExpr
            for ((condition, then) in branches.reversed()) {
                result = CorrectionAst.Ternary(condition, then, result)
            }
            return result
        }

        private fun peek(): Token = tokens[position]
        private fun next(): Token = tokens[position++]

        private fun accept(type: TokenType): Boolean {
            if (peek().type == type) {
                next()
                return true
            }
            return false
        }

        /**
         * Consumes and returns the token only when it matches; otherwise the message reports what
         * was found and where.
         */
        private fun expect(type: TokenType, message: String): Token {
            if (peek().type != type) fail("$message, found '${peek().text}' at position ${peek().pos}")
            return next()
        }

        private fun fail(message: String): Nothing {
            throw CorrectionExpressionException(message)
        }

        /**
         * Number of depthChecked calls currently open.
         */
        private var depth = 0

        /**
         * Allows up to MAX_DEPTH open levels and fails on the next one. The top-level expression()
         * call already uses one level. finally restores the count whether block returns or throws.
         */
        private inline fun <T> depthChecked(block: () -> T): T {
            if (++depth > MAX_DEPTH) {
                fail("Expression too deeply nested (max depth $MAX_DEPTH)")
            }
            return try {
                block()
            } finally {
                depth--
            }
        }

        private companion object {
            // Maximum nesting depth accepted by the parser.
            const val MAX_DEPTH = 100
        }
    }
}
