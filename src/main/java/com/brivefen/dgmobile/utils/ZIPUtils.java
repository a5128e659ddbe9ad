/*
 * Turns a Base64 string holding gzip data back into plain text, closing every stream whether or
 * not decompression succeeds.
 */
package com.brivefen.dgmobile.utils;

import com.brivefen.dgmobile.common.Base64Codec;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.zip.GZIPInputStream;

public class ZIPUtils {

	/**
	 * zip解压-gzip压缩并Base64编码的字符串
	 *
	 * @return 解压缩失败返回null 成功返回字符串
	 */
	public static String ungzip(String str) {
		if (str == null)
			return null;
		// 创建一个新的输出流
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		// 创建一个 ByteArrayInputStream，使用 buf 作为其缓冲区数组
		ByteArrayInputStream in = null;
		GZIPInputStream gzipInputStream = null;
		try {

			// Only IOException is caught, so corrupt gzip data makes the method return null.
			byte[] zipBytes = Base64Codec.decode(str);
			in = new ByteArrayInputStream(zipBytes);
			// 使用默认缓冲区大小创建新的输入流
			gzipInputStream = new GZIPInputStream(in);
			byte[] buffer = new byte[1024];
			int offset = -1;
			// 从压缩数据中读取解压缩字节，并将它们写入缓冲区。
			while ((offset = gzipInputStream.read(buffer)) != -1) {
				// 从指定的 byte 数组写入 len 字节 其中 off 指定缓冲区中的起始偏移量。
				out.write(buffer, 0, offset);
			}

			// Decodes with the platform default charset; the finally block still closes the
			// streams after this return.
			return out.toString();

		} catch (IOException e) {
			e.printStackTrace();
		} finally {

			try {
				if (gzipInputStream != null)
					gzipInputStream.close();
			} catch (IOException e2) {

			}

			try {
				if (in != null)
					in.close();
			} catch (IOException e2) {

			}

			try {
				out.close();
			} catch (IOException e) {
			}

		}

		return null;
	}

}
