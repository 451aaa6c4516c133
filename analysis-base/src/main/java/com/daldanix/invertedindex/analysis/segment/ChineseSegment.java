/*
 * Splits a string into dictionary words by greedy longest matching, and implements Iterable so
 * callers can loop over the last result. A caller sets the text with set, picks a scan with
 * setSegMethod, then calls startSegment. startSegment loads the word list from a class resource
 * when hasLoadDict is false, then replaces segments with the chosen scan's output, which iterator
 * walks. Each scan emits contiguous substrings, including single characters that start no listed
 * word, so the pieces join back into the input.
 */
package com.daldanix.invertedindex.analysis.segment;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * 
 *<p>
 * 分词器实现（实现Iterable接口）
 * 支持中文的正向，逆向匹配分词
 *</p>
 */
public class ChineseSegment implements Iterable<String> {
  /**
   * Result of the last startSegment call; it stays empty until the first call, and set does not
   * reset it.
   */
  private List<String> segments;
  private String _input;
  private boolean hasLoadDict = false;
  public List<String> wordsDict;

  public enum SegMethod {
    FORWARD,
    BACKWARD
  }

  /**
   * Scan used when no method is given to a constructor or setSegMethod.
   */
  private SegMethod segMethod = SegMethod.BACKWARD;

  public ChineseSegment(String input) {
    _input = input;
    segments = new ArrayList<String>();
  }

  public ChineseSegment() {
    this("");
  }

  public ChineseSegment(String input, SegMethod method) {
    this(input);
    segMethod = method;
  }

  public ChineseSegment(SegMethod method) {
    this("", method);
  }

  public void set(String input) {
    _input = input;
  }

  public void setSegMethod(SegMethod method) {
    segMethod = method;
  }

  /**
   * Fills wordsDict with one entry per line of the resource; the path is resolved by
   * Class.getResourceAsStream, relative to this class's package unless it starts with a slash.
   */
  @SuppressWarnings("resource")
  private void loadDict(String location) {
    this.wordsDict = new ArrayList<String>();
    InputStream stream = null;
    BufferedReader reader = null;

    try {
      stream = this.getClass().getResourceAsStream(location);
      reader = new BufferedReader(new InputStreamReader(stream));

      for (String word = null; (word = reader.readLine()) != null;) {
        // Each other line is taken whole as one entry, so any surrounding spaces become part of
        // the word.
        if (!word.startsWith("#")) { // 注释行
          wordsDict.add(word);
        }
      }
    } catch (IOException e) {
      // The error is only printed, so wordsDict keeps the lines read so far and segmentation still
      // runs.
      e.printStackTrace();
    } finally {
      try {
        if (reader != null) {
          reader.close();
        }
      } catch (IOException e) {
        // IGNORE
      }
    }
  }

  /**
   * 正向最大匹配分词
   */
  private List<String> forwardSegment() {
    List<String> results = new ArrayList<String>();
    int startIndex = 0;
    int endIndex = 0;
    int length = _input.length();
    String temp = null;
    if (length > 0) {
      endIndex = 1;
      // The candidate grows while it is a dictionary word and stops at the first unlisted prefix.
      // Example: if "参" and "参加" are listed but "参加编" is not, endIndex reaches 3, drops to 2, and
      // "参加" is emitted. A character that is not listed is emitted alone.
      while (startIndex < _input.length()) {
        temp = _input.substring(startIndex, endIndex);
        while (wordsDict.contains(temp)) { // 词典中有这个词
          endIndex++;
          if (endIndex > _input.length())
            break;
          temp = _input.substring(startIndex, endIndex);
        }
        // The inner loop stops one character past the longest listed prefix, so step back; if even
        // the first character was unlisted, endIndex is still startIndex + 1 and that character is
        // kept.
        if (endIndex > startIndex + 1)
          endIndex--;
        results.add(_input.substring(startIndex, endIndex));
        startIndex = endIndex;
        endIndex = startIndex + 1;
      }
    }
    return results;
  }

  /**
   * 逆向最大匹配分词算法
   */
  private List<String> backwardSegment() {
    List<String> results = new ArrayList<String>();
    int startIndex = 0;
    int endIndex = 0;
    int length = _input.length();
    String temp = null;
    if (length > 0) {
      endIndex = length;
      // Tries the whole remainder first, then shrinks it from the right until a dictionary word
      // or a single character remains. For "参加编程竞赛" this tries six characters, then five, and
      // so on.
      while (startIndex < length) {
        temp = _input.substring(startIndex, endIndex);

        while (!wordsDict.contains(temp)) { // 词典中没有这个词
          endIndex--;
          // No prefix from startIndex is listed, so fall back to one character; this guarantees
          // startIndex advances and the outer loop ends.
          if (endIndex <= startIndex) {
            endIndex = startIndex + 1;
            break;
          }
          temp = _input.substring(startIndex, endIndex);
        }
        results.add(_input.substring(startIndex, endIndex));
        startIndex = endIndex;
        // The next piece again starts by trying everything up to the end of the input.
        endIndex = length;
      }
    }
    return results;
  }

  /**
   * Must run after set and before iterating; the result is a new list, so an iterator taken
   * earlier keeps walking the previous result.
   */
  public void startSegment() {

    // 如果词典未被加载，先加载词典
    if (!hasLoadDict) {
      loadDict("cc_cedict.txt");
    }

    switch (segMethod) {
    case FORWARD:
      segments = forwardSegment();
      break;

    case BACKWARD:
      segments = backwardSegment();
      break;
    }
  }

  @Override
  public Iterator<String> iterator() {
    return segments.iterator();
  }

  /**
   * Reuses one instance for every sentence and both scans, calling set, setSegMethod and
   * startSegment each time before reading the words.
   */
  public static void main(String[] args) {
    String[] testSentences = { "这个三毛在此不是背井离乡", "车厢里那些邮件", "她还把我往山区里带",
        "那个小饭馆她也是认识的", "付帐的时候我抢着要付", "人家便死也不肯对我讲是多少", "现在我请你去岛上的中北部",
        "雨中的残垣一角开满了一树的白色月季花", "然后她从车内拿了那瓶早晨别人送她的香槟", "参加编程竞赛",
        "我们会根据每个人的情况安排有针对性的面试", "包括谷歌中国也有很多著名的开源软件程序员", };

    ChineseSegment seg = new ChineseSegment();

    System.out.println("开始前向最大匹配分词");
    System.out.println("--------------------");
    System.out.println();
    for (String sentence : testSentences) {
      seg.set(sentence);
      seg.setSegMethod(SegMethod.FORWARD);
      seg.startSegment();

      System.out.println("原句：" + sentence);
      System.out.print("结果：");
      for (String word : seg) {
        System.out.print(word + "/");
      }
      System.out.println();
    }
    System.out.println();
    System.out.println();
    System.out.println("开始后向最大匹配分词");
    System.out.println("--------------------");
    System.out.println();
    for (String sentence : testSentences) {
      seg.set(sentence);
      seg.setSegMethod(SegMethod.BACKWARD);
      seg.startSegment();

      System.out.println("原句：" + sentence);
      System.out.print("结果：");
      for (String word : seg) {
        System.out.print(word + "/");
      }
      System.out.println();
    }

  }

}
