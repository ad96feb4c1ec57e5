/*
 * Holds a recurrence schedule built from a ksoap2 SoapObject: start and end dates as text, a list
 * of TimeInterval objects, integer pattern settings and a list of week-day numbers. The
 * constructor clears everything to zero, empty strings and empty arrays, then overwrites what the
 * response gives, passing each interval child to the TimeInterval constructor. Promo nests one
 * Schedule and calls its clear(). readObject and writeObject stream the fields by hand in one
 * fixed order, the two arrays as whole objects.
 */
package com.melbevia.merchant.model.generated.Common;

import com.melbevia.melbevia.model.generated.BaseModel;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

import org.ksoap2.serialization.SoapObject;

public class Schedule extends BaseModel implements Serializable {
	private static final long serialVersionUID = 1L;

	protected int mType;
	// تعریف متغیرها
	public String StartDate_;

	public String EndDate_;

	public TimeInterval[] TimeIntervals_ = null;

	public int RecurrencePatternType_;

	public int RecurrencePatternMode_;

	public int DayWeekType_;

	public int DayNumberType_;

	public int uiDayNumber_;

	public int uiMonthNumber_;

	public int EveryDays_;

	public int EveryWeeks_;

	public int EveryMonths_;

	/**
	 * Like TimeIntervals_, set to an empty array by clear(), which both constructors run, so a
	 * constructed Schedule starts with an empty array rather than null.
	 */
	public int[] WeekDays_ = null;

	public Schedule() {
		super();
		
		clear();

	}
	
	public Schedule(SoapObject aResponse) {
		super();

		clear();
		Object _prop;
		
		// StartDate, EndDate and the nine integer settings are read with no hasProperty check, so
		// the response must include each; integer text that does not parse throws
		// NumberFormatException.
		_prop = aResponse.getProperty("StartDate");
		if (_prop != null) {
			this.StartDate_ = String.valueOf(_prop.toString());
		}

		_prop = aResponse.getProperty("EndDate");
		if (_prop != null) {
			this.EndDate_ = String.valueOf(_prop.toString());
		}

		// Only this list and WeekDays are optional; when absent, the empty array from clear()
		// stays.
		if (aResponse.hasProperty("TimeIntervals")) {
			_prop = aResponse.getProperty("TimeIntervals");
			final int _size1 = ((SoapObject) _prop).getPropertyCount();
			this.TimeIntervals_ = new TimeInterval[_size1];
			for (int _j = 0; _j < _size1; _j++) {
				this.TimeIntervals_[_j] = new TimeInterval(
						(SoapObject) ((SoapObject) _prop).getProperty(_j));
			}
		}

		_prop = aResponse.getProperty("RecurrencePatternType");
		if (_prop != null) {
			this.RecurrencePatternType_ = Integer.valueOf(_prop.toString());
		}

		_prop = aResponse.getProperty("RecurrencePatternMode");
		if (_prop != null) {
			this.RecurrencePatternMode_ = Integer.valueOf(_prop.toString());
		}

		_prop = aResponse.getProperty("DayWeekType");
		if (_prop != null) {
			this.DayWeekType_ = Integer.valueOf(_prop.toString());
		}

		_prop = aResponse.getProperty("DayNumberType");
		if (_prop != null) {
			this.DayNumberType_ = Integer.valueOf(_prop.toString());
		}

		_prop = aResponse.getProperty("uiDayNumber");
		if (_prop != null) {
			this.uiDayNumber_ = Integer.valueOf(_prop.toString());
		}

		_prop = aResponse.getProperty("uiMonthNumber");
		if (_prop != null) {
			this.uiMonthNumber_ = Integer.valueOf(_prop.toString());
		}

		_prop = aResponse.getProperty("EveryDays");
		if (_prop != null) {
			this.EveryDays_ = Integer.valueOf(_prop.toString());
		}

		_prop = aResponse.getProperty("EveryWeeks");
		if (_prop != null) {
			this.EveryWeeks_ = Integer.valueOf(_prop.toString());
		}

		_prop = aResponse.getProperty("EveryMonths");
		if (_prop != null) {
			this.EveryMonths_ = Integer.valueOf(_prop.toString());
		}

		if (aResponse.hasProperty("WeekDays")) {
			_prop = aResponse.getProperty("WeekDays");
			// Each child's text is parsed to an int in order; for example children with text 1 and
			// 5 give WeekDays_ {1, 5}, and zero children give an empty array.
			final int _size1 = ((SoapObject) _prop).getPropertyCount();
			this.WeekDays_ = new int[_size1];
			for (int _j = 0; _j < _size1; _j++) {
				this.WeekDays_[_j] = Integer.valueOf(((SoapObject) _prop).getProperty(_j).toString());
			}
		}
	}
	
	

	/**
	 * Promo calls this on its nested schedule; it assigns new arrays rather than emptying the old
	 * ones, so an array reference held elsewhere keeps its contents.
	 */
	public void clear() {
		StartDate_ = "";

		EndDate_ = "";

		TimeIntervals_ = new TimeInterval[0];

		RecurrencePatternType_ = 0;

		RecurrencePatternMode_ = 0;

		DayWeekType_ = 0;

		DayNumberType_ = 0;

		uiDayNumber_ = 0;

		uiMonthNumber_ = 0;

		EveryDays_ = 0;

		EveryWeeks_ = 0;

		EveryMonths_ = 0;

		WeekDays_ = new int[0];
	}

	public void save() {
		
	}
	
	
	
	

	// ObjectInputStream
	private void readObject(ObjectInputStream stream)
			throws IOException, ClassNotFoundException {
		StartDate_ = stream.readUTF();
		EndDate_ = stream.readUTF();
		TimeIntervals_ = (TimeInterval[]) stream.readObject();
		RecurrencePatternType_ = stream.readInt();
		RecurrencePatternMode_ = stream.readInt();
		DayWeekType_ = stream.readInt();
		DayNumberType_ = stream.readInt();
		uiDayNumber_ = stream.readInt();
		uiMonthNumber_ = stream.readInt();
		EveryDays_ = stream.readInt();
		EveryWeeks_ = stream.readInt();
		EveryMonths_ = stream.readInt();
		WeekDays_ = (int[]) stream.readObject();
	}

	// ObjectOutputStream
	private void writeObject(ObjectOutputStream stream)
			throws IOException {
		stream.writeUTF(StartDate_);
		stream.writeUTF(EndDate_);
		// Arrays go through writeObject, so TimeInterval's own writeObject runs for each element,
		// and readObject casts them back to the same array types.
		stream.writeObject(TimeIntervals_);
		stream.writeInt(RecurrencePatternType_);
		stream.writeInt(RecurrencePatternMode_);
		stream.writeInt(DayWeekType_);
		stream.writeInt(DayNumberType_);
		stream.writeInt(uiDayNumber_);
		stream.writeInt(uiMonthNumber_);
		stream.writeInt(EveryDays_);
		stream.writeInt(EveryWeeks_);
		stream.writeInt(EveryMonths_);
		stream.writeObject(WeekDays_);
	}
}
