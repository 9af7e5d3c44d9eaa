package me.yokeyword.indexablerv;

/**
 * Stand-in for indexablerv's IndexableEntity (not served): a row that IndexableLayout groups by
 * the first letter of getFieldIndexBy().
 */
public interface IndexableEntity {
    String getFieldIndexBy();

    void setFieldIndexBy(String indexField);

    void setFieldPinyinIndexBy(String pinyin);
}
