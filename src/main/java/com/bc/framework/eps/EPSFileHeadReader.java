package com.bc.framework.eps;

import com.bc.framework.ApplicationContext;
import com.bc.framework.utilities.CommonUtils;

import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.io.LineNumberReader;
import java.util.HashMap;
import java.util.Map;

/**
 * 
 * EPS文件头信息读取
 */
public class EPSFileHeadReader {

	private static final String HEADER_H1 = "%!";
	private static final String HEADER_H2 = "%%";
	private static final String HEADER_H3 = "%";

	/**
	 * 文件头信息
	 */
	private Map<String, String> header = new HashMap<String, String>();

	/**
	 * 文件
	 */
	private File file;

	/**
	 * 设置 文件头信息
	 * 
	 * @param header 文件头信息
	 */
	public void setHeader(Map<String, String> header) {
		this.header = header;
	}

	/**
	 * 构造方法
	 */
	public EPSFileHeadReader() {
		file = null;
	}

	/**
	 * 构造方法
	 * 
	 * @param file {@link File}
	 */
	public EPSFileHeadReader(File file) throws IOException {
		parser(file);
	}

	/**
	 * 解析文件
	 * 
	 * @param file {@link File}
	 */
	public void parser(File file) throws IOException {
		this.file = file;

		FileReader reader = null;
		LineNumberReader lineReader = null;
		String line = null;

		try {
			reader = new FileReader(file);
			lineReader = new LineNumberReader(reader);

			while ((line = lineReader.readLine()) != null) {
				if (line.length() == 0) {
					continue;
				}

				String key = null;
				String value = null;

				if (line.startsWith(HEADER_H1) || line.startsWith(HEADER_H2)) {
					line = line.substring(2);
				} else if (line.startsWith(HEADER_H3)) {
					line = line.substring(1);
				} else {
					continue;
				}

				int pos = line.indexOf(":");
				if (pos == -1) {
					key = line;
					value = "";
				} else {
					key = line.substring(0, pos);
					value = CommonUtils.ascii2native(line.substring(pos + 1).trim());
				}

				header.put(key, value);
			}
		} catch (IOException e) {
			ApplicationContext.getBarcodeLogger().error(e.getMessage(), e);
			throw e;
		} finally {
			if (reader != null) {
				try {
					reader.close();
				} catch (IOException e) {

				}
			}
			if (lineReader != null) {
				try {
					lineReader.close();
				} catch (IOException e) {

				}
			}
		}
	}

	/**
	 * 包含键
	 * 
	 * @param header 键名
	 */
	public boolean contrains(String header) {
		return this.header.containsKey(header);
	}

	/**
	 * 获取包含的键值
	 * 
	 * @param header 键名
	 * 
	 * @return 字符串
	 */
	public String getHeaderString(String header) {
		return getHeaderString(header, null);
	}

	/**
	 * 获取包含的键值
	 * 
	 * @param header 键名
	 * @param def    默认值
	 * 
	 * @return 字符串
	 */
	public String getHeaderString(String header, String def) {
		if (this.header.containsKey(header)) {
			return this.header.get(header);
		}
		return def;
	}

	/**
	 * 获取包含的键值
	 * 
	 * @param header 键名
	 * 
	 * @return 布尔值
	 */
	public boolean getHeaderBoolean(String header) {
		return getHeaderBoolean(header, true);
	}

	/**
	 * 获取包含的键值
	 * 
	 * @param header 键名
	 * @param def    默认值
	 * 
	 * @return 布尔值
	 */
	public boolean getHeaderBoolean(String header, boolean def) {
		if (this.header.containsKey(header)) {
			return Boolean.parseBoolean(this.header.get(header));
		}
		return def;
	}

	/**
	 * 获取包含的键值
	 * 
	 * @param header 键名
	 * 
	 * @return 双精度浮点型
	 */
	public double getHeaderDouble(String header) {
		return getHeaderDouble(header, 0);
	}

	/**
	 * 获取包含的键值
	 * 
	 * @param header 键名
	 * @param def    默认值
	 * 
	 * @return 双精度浮点型
	 */
	public double getHeaderDouble(String header, double def) {
		if (this.header.containsKey(header)) {
			return Double.parseDouble(this.header.get(header));
		}
		return def;
	}

	/**
	 * 获取包含的键值
	 * 
	 * @param header 键名
	 * 
	 * @return 浮点型
	 */
	public float getHeaderFloat(String header) {
		return getHeaderFloat(header, 0);
	}

	/**
	 * 获取包含的键值
	 * 
	 * @param header 键名
	 * @param def    默认值
	 * 
	 * @return 浮点型
	 */
	public float getHeaderFloat(String header, float def) {
		if (this.header.containsKey(header)) {
			return Float.parseFloat(this.header.get(header));
		}
		return def;
	}

	/**
	 * 获取包含的键值
	 * 
	 * @param header 键名
	 * 
	 * @return 整型
	 */
	public int getHeaderInt(String header) {
		return getHeaderInt(header, 0);
	}

	/**
	 * 获取包含的键值
	 * 
	 * @param header 键名
	 * @param def    默认值
	 * 
	 * @return 整型
	 */
	public int getHeaderInt(String header, int def) {
		if (this.header.containsKey(header)) {
			return Integer.parseInt(this.header.get(header));
		}
		return def;
	}

	/**
	 * 获取 文件
	 * 
	 * @return 文件
	 */
	public File getFile() {
		return file;
	}

	/**
	 * 获取 文件头信息
	 * 
	 * @return 文件头信息
	 */
	public Map<String, String> getHeader() {
		return header;
	}

}
