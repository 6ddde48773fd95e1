package com.lansabex;

/**
 * A message that Notis queues, with the whole seconds left before it shows.
 */
public class NotisVo
{
	private String msg;
	private int time;

	public String getMsg()
	{
		return msg;
	}

	public void setMsg(String msg)
	{
		this.msg = msg;
	}

	public int getTime()
	{
		return time;
	}

	public void setTime(int time)
	{
		this.time = time;
	}
}
