package com.daldanix.invertedindex.analysis;

/**
 * Analyzer 
 * <p>
 * 将一个句子分成很小的单位
 * <p>
 * 这些小的单位就叫做 term
 * <p>
 * 对外开放 Iterable&lt;String&gt; 接口 
 * 供外界循环读取 term
 */
public interface IAnalyzer extends Iterable<String> {
  
  /**
   * Drops state left from the previous sentence; Analyzer.process calls it before tokenizing.
   */
  public void clear();
  
  /**
   * 设置输入的 tokenizer
   * 
   * @param tokenizer
   */
  public void setTokenizer(ITokenizer tokenizer);
  
  /**
   * 添加一个 filter
   * @param filterClass
   * @throws Exception
   */
  public void addFilter(Class<? extends IFilter> filterClass) throws Exception;
  
  /**
   * 开始分析
   * <p>
   * 所有接受到的 term 将通过迭代器暴露给外界
   */
  public void process(String sentence);
}
