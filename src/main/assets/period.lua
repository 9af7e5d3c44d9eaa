-- Period prediction rules, run by PeriodPredictor. Days are UTC day starts in seconds.
local DAY = 86400
-- chance of pregnancy (percent) on each day of the fertile window, ovulation day in the middle
local FERTILE = { 10, 15, 20, 25, 30, 33, 25, 15, 10, 5 }
local BLOOD_CHANCE, BASE_CHANCE = 2, 5
-- a marked day at most this far after the last one belongs to the same period
local SAME_PERIOD = 6 * DAY

-- one cycle from start to cycleEnd; nextStart is the (expected) start of the next period
local function period(start, cycleEnd, bloodEnd, bloodDays, delay, nextStart, lutealDays)
  local day = nextStart - lutealDays * DAY
  return {
    cycle = { start = start, ["end"] = cycleEnd, duration = (cycleEnd - start) / DAY + 1,
              delay = delay, chance = BASE_CHANCE },
    blood = { start = start, ["end"] = bloodEnd, duration = (bloodEnd - start) / DAY + 1,
              chance = BLOOD_CHANCE, days = bloodDays },
    ovulation = { start = day - 5 * DAY, ["end"] = day + 4 * DAY, duration = #FERTILE,
                  day = day, chance = FERTILE },
  }
end

-- the recorded cycles, oldest first, from the marked days {date, status} in ascending order;
-- the last one runs to its expected end, or to today with a delay when the period is late
function periods(days, cycleDays, bloodDays, lutealDays, today)
  local groups = {}
  for _, d in ipairs(days) do
    if d.status == 1 then
      local g = groups[#groups]
      if g and d.date - g.last <= SAME_PERIOD then
        g.last, g.days = d.date, g.days + 1
      else
        groups[#groups + 1] = { first = d.date, last = d.date, days = 1 }
      end
    end
  end
  local result = {}
  for i, g in ipairs(groups) do
    local nextStart, delay = groups[i + 1] and groups[i + 1].first, 0
    local cycleEnd
    if nextStart then
      cycleEnd = nextStart - DAY
    else
      nextStart = g.first + cycleDays * DAY
      cycleEnd = nextStart - DAY
      if today >= nextStart then
        delay = (today - nextStart) / DAY + 1
        cycleEnd = today
      end
    end
    result[i] = period(g.first, cycleEnd, g.last, g.days, delay, nextStart, lutealDays)
  end
  return result
end

-- the predicted cycle that starts the day after `from`
function predictPeriod(from, cycleDays, bloodDays, lutealDays)
  local start = from + DAY
  local nextStart = start + cycleDays * DAY
  return period(start, nextStart - DAY, start + (bloodDays - 1) * DAY, bloodDays, 0, nextStart, lutealDays)
end
