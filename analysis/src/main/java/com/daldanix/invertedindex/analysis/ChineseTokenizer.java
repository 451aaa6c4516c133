/*
 * Tokenizes mixed Chinese and alphanumeric text. First a regex turns separators into spaces and
 * inserts spaces where Chinese meets letters or digits. Then it splits on whitespace and sends
 * each purely Chinese token through ChineseSegment, while other tokens are kept whole. Tokens are
 * appended to _tokens, so callers clear between sentences, as main does.
 */
package com.daldanix.invertedindex.analysis;

import com.daldanix.invertedindex.analysis.segment.ChineseSegment;

import java.util.ArrayList;
import java.util.regex.Pattern;

public class ChineseTokenizer extends Tokenizer {
  /**
   * Matches any character other than a Chinese ideograph, ASCII letter, digit or dot; the empty
   * gap between Chinese and letters or digits in either order; and a dot after Chinese or a
   * letter, so dots survive only after digits, keeping "99.99" and "1.0" whole.
   */
  private static final String reg = "([^\u4e00-\u9fa5A-Za-z0-9\\.])|((?<=[\u4e00-\u9fa5])(?=[A-Za-z0-9]))|((?<=[A-Za-z0-9])(?=[\u4e00-\u9fa5]))|((?<=[\u4e00-\u9fa5A-Za-z])\\.)";
  private static final Pattern pat;
  private static final Pattern chnPat;
  static {
    // 非汉字、英文、数字以及小数点，或者在汉字与英文、数字之间插入空格以分隔
    pat = Pattern.compile(reg, Pattern.UNICODE_CASE);
    chnPat = Pattern.compile("[\u4e00-\u9fa5]+", Pattern.UNICODE_CASE);
  }
  
  public ChineseTokenizer(String input) {
    super(input);
    _tokens = new ArrayList<String>();
  }
  
  public ChineseTokenizer() {
    this("");
  }
  
  @Override
  public void tokenize() {
    ChineseSegment seg = new ChineseSegment();
    // Zero-width matches insert a space; for example "java中yield()," becomes "java 中 yield   ".
    String input = pat.matcher(_input).replaceAll(" ");
    // Splitting on single whitespace characters leaves empty strings between consecutive spaces,
    // which the next check skips.
    String[] tokens = input.split("\\s");
    for (String token : tokens) {
      if (token.length() == 0) continue;
      // Only tokens made entirely of ideographs are segmented; for example "QQ" or "99.99" goes
      // straight to _tokens.
      if (chnPat.matcher(token).matches()) {
        seg.set(token);
        seg.startSegment();
        for (String word : seg) {
          _tokens.add(word);
        }
      }
      else {
        _tokens.add(token);
      }
    }
    
  }
  
  public static void main(String[] args) {
    String[] sentences = {
        "java中yield(),sleep()以及await()的区别往往混淆了这三个函数的使用",
        "今天的主题是QQ IM的架构演化。先是一系列可怕的数据：7亿活跃账户 百亿级关系链 日千亿级 99.99%可用性…… 然后是1.0版本核心数据结构介绍，一个大的C语言struct",
        "【中国大都市46%的用户使用移动设备接入互联网 】| 调查研究公司Forrester上周发布了一条最新的研究，展示了全球移动设备的使用趋势。在移动设备的运用的几乎所有方面，中国的大都市和其他环太平洋地区国家都是领跑者。这包括了移动社交运用，工作运用以及个人拥有多台设备的比例",
        "Siri不是什么革新，但是安到苹果机器上就被捧上了神坛。那我们也不免俗，来看看大家对Siri带来的对未来世界的畅想。同学们想到最大的变革就是如果Siri的语音识别系统能被110报警系统集成，那“平安北京”神马的就不再是浮云了。",
    };
    ChineseTokenizer ct = new ChineseTokenizer();
    for (String sentence : sentences) {
      ct.clear();
      ct.set(sentence);
      ct.tokenize();
      for (String t : ct) {
        System.out.print(t+"/");
      }
      System.out.println();
    }
  }
}
