// Stand-in for the teach pendant program's time value object: only what the drivers call.
package com.ur.polyscope.valueobjects;

/**
 * A span of time in one unit.
 */
public final class Time {

	public enum Unit {
		SECONDS("s");

		private final String symbol;

		Unit(String symbol) {
			this.symbol = symbol;
		}
	}

	private final double value;
	private final Unit unit;

	private Time(double value, Unit unit) {
		this.value = value;
		this.unit = unit;
	}

	public static Time from(double value, Unit unit) {
		return new Time(value, unit);
	}

	@Override
	public boolean equals(Object other) {
		if (!(other instanceof Time)) {
			return false;
		}
		Time time = (Time) other;
		return Double.compare(value, time.value) == 0 && unit == time.unit;
	}

	@Override
	public int hashCode() {
		return 31 * Double.hashCode(value) + unit.hashCode();
	}

	@Override
	public String toString() {
		return value + " " + unit.symbol;
	}
}
