/*
 * Scans JSON-like text for six form_ sign and token fields and reports each sent, move and bounce
 * sign/token pair to a listener. handleSignsAndTokens finds each name, reads its value up to the
 * next comma or closing brace, and stores it through setSecureFields. applyTokensPairs then calls
 * the listener for each pair whose two halves are set. The fields are never reset, so a pair can
 * be completed across calls and is reported again on each later call. getConstraints builds one
 * FilteringStrategy constraint per name.
 */
package ru.pelraro.auth;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import ru.pelraro.util.log.Constraints;
import ru.pelraro.util.log.FilteringStrategy;
import ru.pelraro.util.log.Formats;
import ru.pelraro.util.log.Level;
import ru.pelraro.util.log.Log;
import ru.pelraro.util.log.LogConfig;

@LogConfig(
        logTag = "GoogleAuthStrategy",
        logLevel = Level.V
)
public class TokenParser {

    private static final String FORM_SIGN = "form_sign_";
    private static final String FORM_TOKEN = "form_token_";
    /**
     * Every field name starts with this prefix. The scan searches for it, then keeps only names
     * containing FORM_SIGN or FORM_TOKEN.
     */
    private static final String FORM = "form_";

    private static final Log LOG = Log.getLog(TokenParser.class);

    public static final String TOKEN_SENTMSG = FORM_TOKEN + "sentmsg";
    public static final String SIGN_SENTMSG = FORM_SIGN + "sentmsg";
    public static final String TOKEN_MOVEMSG = FORM_TOKEN + "movemsg";
    public static final String SIGN_MOVEMSG = FORM_SIGN + "movemsg";
    public static final String TOKEN_BOUNCEMSG = FORM_TOKEN + "bouncemsg";
    public static final String SIGN_BOUNCEMSG = FORM_SIGN + "bouncemsg";

    /**
     * Last value seen for each name; null until the scan finds it.
     */
    private String signSentMsg = null;
    private String tokenSentMsg = null;
    private String signMoveMsg = null;
    private String tokenMoveMsg = null;
    private String signBounceMsg = null;
    private String tokenBounceMsg = null;

    private final TokenPairListener mListener;

    public interface TokenPairListener {
        void setSendTokensPair(String sign, String token);

        void setMoveTokensPair(String sign, String token);

        void setBounceTokensPair(String sign, String token);
    }

    public TokenParser(final TokenPairListener listener) {
        this.mListener = listener;
    }

    public static List<FilteringStrategy.Constraint> getConstraints() {
        List<FilteringStrategy.Constraint> constraints = new ArrayList<>();
        // The same six names setSecureFields accepts, sign before token for each kind.
        String[] formNames = new String[] {
                SIGN_SENTMSG, TOKEN_SENTMSG,
                SIGN_MOVEMSG, TOKEN_MOVEMSG,
                SIGN_BOUNCEMSG, TOKEN_BOUNCEMSG
        };
        for (final String formName : Arrays.asList(formNames)) {
            constraints.add(Constraints.newParamNamedConstraint(Formats.newJsonFormat(formName)));
        }
        return constraints;
    }


    public void handleSignsAndTokens(final String tokensBlock) {
        try {
            // Null or empty input skips the scan but still reports pairs stored by earlier calls.
            if (tokensBlock != null && tokensBlock.length() > 0) {
                StringBuffer value = new StringBuffer();
                int start = 0;

                while((start = tokensBlock.indexOf(FORM, start)) >= 0) {
                    String tokenOrSign = null;
                    // The name runs from form_ to the next double quote.
                    int closeQuoteIndex = tokensBlock.indexOf('"', start);    // конец имени тега
                    int end = closeQuoteIndex;
                    tokenOrSign = tokensBlock.substring(start, end).trim();
                    // A contains test, not equality: a name such as form_sign_other still consumes
                    // a value, which setSecureFields then ignores.
                    if (tokenOrSign.contains(FORM_SIGN) || tokenOrSign.contains(FORM_TOKEN)) {
                        // если начался тег метки
                        // есть : в нужном диапазоне?
                        int doubleDot = tokensBlock.indexOf(':', start);
                        if (doubleDot > 0) {   //  двоеточие найдено
                            value.setLength(0);
                            char ch;
                            int i = doubleDot;
                            // The value starts at the colon, and that colon, like every quote and
                            // colon inside the value, is skipped. For example, from
                            // "form_sign_sentmsg":"abc", the loop collects abc and stops at the
                            // following comma.
                            for (; i < tokensBlock.length(); ++i) {  // нужный диапазон
                                ch = tokensBlock.charAt(i);
                                if (ch == ',' || ch == '}') {       // обнаружен конец диапазона, конец
                                    break;
                                } else if (ch != '"' && ch != ':') { // пропускаем кавычки и :
                                    value.append(ch);
                                }
                            }

                            String tokenString = value.toString().trim();   // значение метки
                            setSecureFields(tokenOrSign, tokenString);

                            // Resuming at the comma or brace skips past the value, so a form_
                            // inside a value is not taken as a name. At the end of the input i
                            // equals the length and indexOf returns -1.
                            start = i;
                        } else {    // если не нашли значения тега
                            start = closeQuoteIndex;
                        }
                    } else {    // продолжаем поиск метки
                        // The quote lies after start, since start points at form_, so the search
                        // always moves forward.
                        start = closeQuoteIndex;
                    }
                }
            }
            applyTokensPairs();
        } catch (Throwable t) {
            // Any Throwable is logged and swallowed, and the listener is not called for that
            // input. An example is the index error when no quote follows a name, which makes
            // substring get -1 as its end.
            LOG.e(t.getMessage(), t);
        }
    }


    // применяем пары токенов
    private void applyTokensPairs() {
        // A half-filled pair is held back until its partner arrives, possibly in a later call.
        if (signSentMsg != null && tokenSentMsg != null) {
            mListener.setSendTokensPair(signSentMsg, tokenSentMsg);
        }
        if (signMoveMsg != null && tokenMoveMsg != null) {
            mListener.setMoveTokensPair(signMoveMsg, tokenMoveMsg);
        }
        if (signBounceMsg != null && tokenBounceMsg != null) {
            mListener.setBounceTokensPair(signBounceMsg, tokenBounceMsg);
        }
    }

    private void setSecureFields(final String tokenOrSign, final String value) {
        // Exact match only. Unknown names are dropped, and a repeated name overwrites the earlier
        // value.
        if (tokenOrSign.equals(SIGN_BOUNCEMSG)) {
            signBounceMsg = value;
        } else if (tokenOrSign.equals(SIGN_MOVEMSG)) {
            signMoveMsg = value;
        } else if (tokenOrSign.equals(SIGN_SENTMSG)) {
            signSentMsg = value;
        } else if (tokenOrSign.equals(TOKEN_BOUNCEMSG)) {
            tokenBounceMsg = value;
        } else if (tokenOrSign.equals(TOKEN_MOVEMSG)) {
            tokenMoveMsg = value;
        } else if (tokenOrSign.equals(TOKEN_SENTMSG)) {
            tokenSentMsg = value;
        }
    }
}
