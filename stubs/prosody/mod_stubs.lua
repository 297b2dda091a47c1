-- The stand-in's own Prosody module: makes the accounts of the seed data's users (teachers and parents; user = phone
-- number, password = the MD5 hex of the password as the seed stores it) and tells a user's presence over HTTP
-- (GET /presence/status?jid=user@host: "Available" while one of the user's sessions is available, else
-- "Unavailable"; 503 until the accounts are made), which the stand-in server answers the app's presence URL from.
local json = require "util.json";
local jid = require "util.jid";
local usermanager = require "core.usermanager";
local http = require "util.http";

local made = false;

local function make_accounts()
	local file = assert(io.open(module:get_option_string("stubs_seed"), "r"));
	local seed = json.decode(file:read("*a"));
	file:close();
	for _, people in ipairs({ seed.teachers, seed.parents }) do
		for _, person in ipairs(people) do
			local user = person.phoneNumber or person.phonenumber;
			if not usermanager.user_exists(user, module.host) then
				assert(usermanager.create_user(user, person.pass, module.host));
			end
		end
	end
	made = true;
end

module:hook_global("server-started", make_accounts);

local function status(event)
	if not made then
		return 503;
	end
	local query = event.request.url.query or "";
	local user, host = jid.split(jid.bare(http.urldecode(query:match("jid=([^&]*)") or "")));
	event.response.headers.content_type = "text/plain; charset=utf-8";
	local account = prosody.hosts[host] and prosody.hosts[host].sessions[user or ""];
	for _, session in pairs(account and account.sessions or {}) do
		if session.presence and session.presence.attr.type == nil then
			return "Available";
		end
	end
	return "Unavailable";
end

module:depends "http";
module:provides("http", { default_path = "presence"; route = { ["GET /status"] = status } });
