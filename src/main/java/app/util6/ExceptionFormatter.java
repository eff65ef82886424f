package app.util6;

import java.util.LinkedList;
import java.util.List;

/**
 * Вспомогательный класс-транслятор для стандартных исключительных ситуаций
 */
public class ExceptionFormatter {

  /**
   * Возвращает текстовое описание исключения (с цепочкой причин)
   *
   * @param aError ошибка
   * @return текстовое описание ошибки
   */
  public static String[] toStringArray(final Throwable aError) {
    final List<String> result = new LinkedList<>();
    appendTrace(result, aError, null);
    return result.toArray(new String[0]);
  }

  /**
   * Lays out one throwable and then, recursively, its causes; aCause is the stack of the enclosing
   * throwable, or null at the top level.
   */
  private static void appendTrace(
      final List<String> aResult,
      final Throwable aError,
      final StackTraceElement[] aCause)
  {
    final StackTraceElement[] stackTrace = aError.getStackTrace();
    // Frames shared with the enclosing trace are counted from the bottom of the stack and left out
    // below.
    final int commonFramesCount = countCommonFrames(stackTrace, aCause);
    aResult.add(describe(aError, aCause));
    // Prints only the frames not shared with the enclosing trace; for example 10 frames with 7 in
    // common prints the first 3.
    for (int i = 0; i < stackTrace.length - commonFramesCount; i++) {
      aResult.add("\tat " + stackTrace[i].toString());
    }
    if (commonFramesCount != 0) {
      aResult.add("\t... " + commonFramesCount + " common frames omitted");
    }
    final Throwable cause = aError.getCause();
    if (cause != null) {
      // Passes this stack down so the cause's shared tail is collapsed into one line; the
      // recursion goes as deep as the cause chain.
      appendTrace(aResult, cause, stackTrace);
    }
  }

  /**
   * Возвращает количество одинаковых фреймов
   *
   * @param aTrace первый стек
   * @param aCause второй стек (может быть null)
   * @return количество (если второй стек null, вернёт 0)
   */
  private static int countCommonFrames(
      final StackTraceElement[] aTrace,
      final StackTraceElement[] aCause)
  {
    if (aCause == null) {
      return 0;
    }
    // Compares the two stacks from their last frames upward and stops at the first frame that
    // differs.
    int trace = aTrace.length - 1;
    int cause = aCause.length - 1;
    int result = 0;
    while (trace >= 0 && cause >= 0) {
      if (!aTrace[trace--].equals(aCause[cause--])) {
        break;
      }
      result++;
    }
    return result;
  }

  /**
   * Возвращает имя и сообщение
   *
   * @param aError ошибка
   * @param aCause стек вложившей ошибки (если null, то это не "Caused by")
   * @return описание фрейма ошибки
   */
  private static String describe(final Throwable aError, final StackTraceElement[] aCause) {
    String result = "";
    if (aCause != null) {
      result += "Caused by: ";
    }
    result += aError.getClass().getName();
    if (aError.getMessage() != null) {
      result += ": " + aError.getMessage();
    }
    return result;
  }
}
