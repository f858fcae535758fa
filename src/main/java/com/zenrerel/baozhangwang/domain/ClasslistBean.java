/*
 * Describes a three-level class tree. ClassType entries hold Children of type ClassFrist, and
 * those hold Children of type ClassSecond. Every level repeats the ID, ParentID, ParentLevels,
 * GUID, title, image and description fields.
 */
package com.zenrerel.baozhangwang.domain;

import java.util.List;

public class ClasslistBean {

	
	public List<ClassType> data;
	
	public class ClassType
	{
		public int ID;
		public String ClassName;
		public String Title;
		public int ParentID;
		public int ParentLevels;
		public String GUID;
		public String Images;
		
		public String Descriptions;
		
		public String CreateTime;
		
		public List<ClassFrist> Children;
		

		
		
		
		public class ClassFrist{
			public int ID;
			public String ClassName;
			public String  Title;
			public int ParentID;
			public int ParentLevels;
			public String GUID;
			public String Images;
			public String Descriptions;
			public String CreateTime;
			
			public List<ClassSecond> Children;
			
			
			/**
			 * This is the last level: it has no Children list, so the tree stops here.
			 */
			public class ClassSecond
			{
				public int ID;
				public String ClassName;
				public String  Title;
				public int ParentID;
				
				public int ParentLevels;
				public String GUID;
				public String Images;
				public String Descriptions;
				public String CreateTime;
			}
		}
	}
}
