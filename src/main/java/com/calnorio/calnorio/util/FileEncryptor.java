/*
 * XORs chosen byte ranges of a file with per-range hex keys and writes the result to a ".tmp"
 * sibling, which then replaces the original. encryptOne reads the input once from front to back
 * and copies the gaps between ranges unchanged, so ranges must come in ascending, non-overlapping
 * order. hex2byte turns each key string into bytes.
 */
package com.calnorio.calnorio.util;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;

public class FileEncryptor {
	
	private static int defaultValue = 0;

	public static void encryptOne(File apply, String[] ranges, String[] keys) {
		String srcFileName = apply.getName();
		String folderPath = apply.getParent();
		InputStream is = null;
		FileOutputStream fileOutputStream = null;
		try {
			is = new FileInputStream(apply);
			File outFile = new File(folderPath, srcFileName + ".tmp");
			if (!outFile.exists()) {
				outFile.createNewFile();
			}
			fileOutputStream = new FileOutputStream(outFile);
			byte[] buffer;
			int r;
			int index = 0;
			int lastEndPoint = 1;
			for (int i = 0; i < ranges.length; ++i) {
				// Each range is "start,end", 1-based and inclusive, and keys[i] belongs to
				// ranges[i].
				String[] data = ranges[i].split(",");
				int start = 0;
				// 区间起点从1开始，转换为下标
				if (Integer.parseInt(data[0]) > 0) {
					start = Integer.parseInt(data[0]) - 1;
				} else {
					start = 0;
				}
				// 原样写入区间之前未加密的部分
				if (start >= lastEndPoint) {
					buffer = new byte[start - (lastEndPoint - 1)];
					fileOutputStream.write(buffer, 0, is.read(buffer));
					fileOutputStream.flush();
				}
				// The range length is end - start + 1, so 201,300 gives 100 bytes.
				buffer = new byte[Integer.parseInt(data[1]) - (Integer.parseInt(data[0]) - 1)];
				// 区间内容与密钥循环异或
				byte[] code = hex2byte(keys[i].replaceAll("0x", ""));
				r = is.read(buffer);
				int cur = 0;
				for (int j = 0; j < r; ++j) {
					byte b1 = code[cur];
					// Key bytes repeat cyclically across the range.
					if (cur < code.length - 1) {
						++cur;
					} else {
						cur = 0;
					}
					buffer[j] = (byte) (b1 ^ buffer[j]);
				}
				fileOutputStream.write(buffer, 0, r);
				fileOutputStream.flush();
				lastEndPoint = Integer.parseInt(data[1]) + 1;
				// 最后一区完了，把剩下的写进去
				if (i == ranges.length - 1) {
					buffer = new byte[1024];
					while ((r = is.read(buffer)) != -1) {
						lastEndPoint += r;
						index += r;
						fileOutputStream.write(buffer, 0, r);
						fileOutputStream.flush();
					}
				}
			}
			//删除旧文件，文件命名
			apply.delete();
			outFile.renameTo(new File(folderPath, srcFileName));
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (fileOutputStream != null) {
				try {
					fileOutputStream.close();
				} catch (Exception e) {
				}
			}
		}
	}

	/**
	 * 十六进制转换成byte数组，长度为字符串的一半，奇数长度返回null
	 * 
	 * @param hex
	 *            十六进制字符串
	 * @return 二进制byte数组
	 */
	public static byte[] hex2byte(String hex) {
		byte[] bts = null;
		if (hex != null) {
			int len = hex.length();
			if (len % 2 != 1) {
				bts = new byte[len / 2];
				for (int i = 0; i != len / 2; i++) {
					bts[i] = (byte) Integer.parseInt(hex.substring(i * 2, i * 2 + 2), 16);
				}
			}
		}
		return bts;
	}
}
