/*
 * Parses a Mac resource-fork file into its resource types and, for each type, the IDs and absolute
 * data positions of its resources. getForkBag opens the file on first call and hands it to
 * ForkBag.read. read walks from the header to the map, the type list and the reference lists. The
 * result is cached, so later calls reuse it.
 */
package com.bc.framework.transfer.macos;

import com.bc.framework.ApplicationContext;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;

/**
 * 读取Mac文件的资源分支(resource fork)<br>
 * <br>
 * 头部16字节: 资源数据的偏移, 资源映射的偏移, 资源数据的长度, 资源映射的长度.
 * 资源映射: 头部副本(16), 下一映射句柄(4), 文件引用号(2), 属性(2), 类型表偏移(2),
 * 名称表偏移(2). 类型表: 类型数-1(2), 每个类型: 类型(4), 资源数-1(2), 引用表相对类型表的偏移(2).
 * 引用表每项12字节: ID(2), 名称偏移(2), 属性(1), 数据相对资源数据的偏移(3), 句柄(4).
 * 每个资源的数据: 长度(4), 然后是数据.
 */
public class MacResourceForkUtil {

	/**
	 * 资源分支文件
	 */
	private File file;

	private ForkBag forkBag;

	/**
	 * @param file 资源分支文件
	 */
	public MacResourceForkUtil(File file) {
		this.file = file;
	}

	/**
	 * 读取资源分支的类型表和引用表, 读取失败时类型为 null
	 */
	public ForkBag getForkBag() {
		// The bag is created before reading and cached even if reading throws, so a failed read is
		// not retried and leaves an empty bag.
		if (forkBag == null) {
			forkBag = new ForkBag();
			RandomAccessFile rsrc = null;
			try {
				rsrc = new RandomAccessFile(file, "r");
				forkBag.read(rsrc);
			} catch (IOException e) {
				ApplicationContext.getBarcodeLogger().error(e.getMessage(), e);
			} finally {
				if (rsrc != null) {
					try {
						rsrc.close();
					} catch (IOException e) {
					}
				}
			}
		}
		return forkBag;
	}

	/**
	 * 资源分支中的类型及各类型的资源
	 */
	public static class ForkBag {

		private int numTypes;

		private int[] types;

		private Resource[][] resources;

		private void read(RandomAccessFile rsrc) throws IOException {
			// The masks read the 32-bit offsets as unsigned values.
			long dataOffset = rsrc.readInt() & 0xFFFFFFFFL;
			long mapOffset = rsrc.readInt() & 0xFFFFFFFFL;

			// Offset 24 in the map skips the 16-byte header copy, the 4-byte handle, the file
			// reference number and the attributes, reaching the type-list offset.
			rsrc.seek(mapOffset + 24);
			long typeListOffset = mapOffset + rsrc.readUnsignedShort();

			rsrc.seek(typeListOffset);
			// The count is stored minus one; a stored -1 gives zero types.
			int num = rsrc.readShort() + 1;
			int[] tempTypes = new int[num];
			int[] counts = new int[num];
			int[] refListOffsets = new int[num];
			for (int i = 0; i < num; i++) {
				tempTypes[i] = rsrc.readInt();
				counts[i] = rsrc.readUnsignedShort() + 1;
				refListOffsets[i] = rsrc.readUnsignedShort();
			}

			Resource[][] tempResources = new Resource[num][];
			for (int i = 0; i < num; i++) {
				// Reference-list offsets are relative to the start of the type list, not the map.
				rsrc.seek(typeListOffset + refListOffsets[i]);
				tempResources[i] = new Resource[counts[i]];
				for (int j = 0; j < counts[i]; j++) {
					int id = rsrc.readShort();
					rsrc.readShort();
					// The top byte of this word holds the attributes, so only the low 24 bits are
					// the data offset.
					int offset = rsrc.readInt() & 0x00FFFFFF;
					rsrc.readInt();
					tempResources[i][j] = new Resource(id, dataOffset + offset);
				}
			}

			// Fields are set only after the whole map is read, so a read that throws leaves
			// numTypes 0 and both arrays null.
			numTypes = num;
			types = tempTypes;
			resources = tempResources;
		}

		/**
		 * @return 类型的个数
		 */
		public int getNumTypes() {
			return numTypes;
		}

		/**
		 * @return 各类型的四字符代码, 如 'STR ' 为 0x53545220
		 */
		public int[] getTypes() {
			return types;
		}

		/**
		 * @return 按类型排列的资源
		 */
		public Resource[][] getResources() {
			return resources;
		}
	}

	/**
	 * 资源分支中的一个资源
	 */
	public static class Resource {

		private int id;

		private long dataOffset;

		public Resource(int id, long dataOffset) {
			this.id = id;
			this.dataOffset = dataOffset;
		}

		/**
		 * @return 资源ID
		 */
		public int getID() {
			return id;
		}

		/**
		 * @return 资源数据(长度加数据)在文件中的位置
		 */
		public long getDataOffset() {
			return dataOffset;
		}
	}
}
