package com.bc.plugins.Pdf417;

/**
 * 插件扩展接口声明
 *
 */
public interface ExtraEncoding
{

    /**
     * 条码编码
     * 
     * @param enc
     * @param encoding
     * @return 编码后的字节数组
     */
    public abstract byte[] charToByte(String enc, String encoding);

    /**
     * 条码解码
     * 
     * @param byteArray
     * @param s
     * @return 返回条码解码后的字符串
     */
    public abstract String byteToChar(byte[] byteArray, String s);

}
